/*
 * Error status for StatusService: a centred no-network text on white, to which
 * StatusService.showStatus attaches the tap listener that runs the retry block.
 */
package app.status.core.callback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bramerel.app.R;

/**
 * The no-network message over the content; tapping it retries.
 */
public class ErrorCallback extends StatusCallback {
    @Override
    public View createView(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(0xffffffff);
        text.setText(R.string.text_no_network);
        return text;
    }
}
