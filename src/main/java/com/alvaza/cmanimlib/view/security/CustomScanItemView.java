package com.alvaza.cmanimlib.view.security;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.cmanimlib.R;

/**
 * One item of the security scan list (SecurityScanView): a content line over a striped progress
 * bar, whose alphas the list animates, and the listener that the list hands the end of the
 * item's tip animation to.
 */
public class CustomScanItemView extends FrameLayout {
    public ScanItemProgressView progressView;
    public View contentView;
    public TipViewAnimationListener tipViewAnimationListener;

    public CustomScanItemView(Context context) {
        this(context, null);
    }

    public CustomScanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_item_scan, this, true);
        contentView = findViewById(R.id.ll_scan_content);
        progressView = findViewById(R.id.scan_progress);
    }

    public void setContentViewAlpha(float alpha) {
        contentView.setAlpha(alpha);
    }

    public void setProgressViewAlpha(float alpha) {
        progressView.setAlpha(alpha);
    }

    public void setTipViewAnimationListener(TipViewAnimationListener listener) {
        tipViewAnimationListener = listener;
    }

    public interface TipViewAnimationListener {
        void onAnimationEnd();
    }
}
