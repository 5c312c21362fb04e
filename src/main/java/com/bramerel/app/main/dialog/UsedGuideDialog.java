/*
 * Usage guide dialog with a Lottie animation. The constructor hides the navigation bar and
 * installs a listener that re-applies immersive flags on every system UI visibility change,
 * keeping the bars hidden. The know button or the back key dismisses the dialog, and dismiss calls
 * cancelAnimation on the Lottie view before closing.
 */
package com.bramerel.app.main.dialog;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cm.lib.view.CMDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.app.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 首页使用引导
 */
public final class UsedGuideDialog extends CMDialog {

    public static final void onKnowClick(UsedGuideDialog usedGuideDialog, View view) {
        Intrinsics.checkNotNullParameter(usedGuideDialog, "this$0");
        usedGuideDialog.dismiss();
    }


    public UsedGuideDialog(AppCompatActivity context) {
        super(context);
        // Runs before setContentView because it works only on the window's decor view.
        setupWindow();
        setContentView(R.layout.dialog_used_guide);
        setCanceledOnTouchOutside(false);
        // The back key closes the dialog but a touch outside does not.
        setCancelable(true);
        ((TextView) findViewById(R.id.tv_know)).setOnClickListener(view -> UsedGuideDialog.onKnowClick(this, view));
    }

    public final void setupWindow() {
        Window window = getWindow();
        View decorView = window == null ? null : window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (decorView != null) {
            final View view = decorView;
            // Whenever the bars' visibility changes, for example when a swipe reveals them, the
            // flags are applied again; the new visibility value is ignored.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public final void onSystemUiVisibilityChange(int flags) {
                    UsedGuideDialog.setImmersiveFlags(view, flags);
                }
            });
        }
    }

    /**
     * 设置全屏状态栏
     */
    public static final void setImmersiveFlags(View view, int visibility) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again, and the
        // LAYOUT flags lay the content out behind the bars so it does not jump.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void dismiss() {
        ((LottieAnimationView) findViewById(R.id.lottie_view)).cancelAnimation();
        // f is called on the Lottie view first, while the dialog is still showing, and
        // super.dismiss runs afterward.
        super.dismiss();
    }
}
