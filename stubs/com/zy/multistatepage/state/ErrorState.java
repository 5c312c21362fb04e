// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, JitPack only): an error text;
// a tap calls the container's retry listener.
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

/**
 * Shows only the configured error text, which retries on tap; the library's error view also shows
 * an icon.
 */
public class ErrorState extends MultiState {
    @Override
    public View onCreateMultiStateView(Context context, LayoutInflater inflater, final MultiStateContainer container) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(com.zy.multistatepage.MultiStatePage.getConfig().getErrorMsg());
        textView.setOnClickListener(v -> {
            if (container.getOnRetryEventListener() != null) {
                container.getOnRetryEventListener().onRetryEvent(container);
            }
        });
        return textView;
    }
}
