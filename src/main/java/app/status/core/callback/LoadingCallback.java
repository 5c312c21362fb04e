/*
 * Loading status for StatusService: a spinner in a white frame, and like any status view, tapping
 * it runs the retry block.
 */
package app.status.core.callback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A progress spinner over the content.
 */
public class LoadingCallback extends StatusCallback {
    @Override
    public View createView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0xffffffff);
        // The spinner keeps its own size, centred inside the frame.
        frame.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return frame;
    }
}
