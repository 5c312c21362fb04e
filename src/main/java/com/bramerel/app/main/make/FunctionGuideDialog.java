/*
 * A guide dialog whose fl_dialog panel slides up from below when shown and slides back down when
 * dismissed. The real dismissal happens only when the exit animation ends. The window is non-modal
 * and watches outside touches, so a touch outside the dialog starts the same animated dismiss.
 * positionAt can pin the window to the bottom-end corner, raised by the anchor's height.
 */
package com.bramerel.app.main.make;

import android.app.Dialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cm.lib.view.CMDialog;

import com.bramerel.app.R;

import app.util5.DensityUtils;
import app.util5.ThemeIcons;

import androidx.appcompat.app.AppCompatActivity;

public class FunctionGuideDialog extends CMDialog {
	public FunctionGuideDialog( AppCompatActivity context ) {
		super(context, R.style.reportDialog);

		// The content is set inside the constructor, so fl_dialog can be found straight away for
		// the background below and for the animations.
		setContentView(R.layout.dialog_function_guide);
		setCancelable(true);
        setCanceledOnTouchOutside(true);
		setupWindow();
		View flDialog = findViewById(R.id.fl_dialog);
		flDialog.setBackgroundResource(ThemeIcons.INSTANCE.getGuideBgIcon());
	}
	
	/**
	 * Skips the animated override so that the exit animation's end listener can close the dialog.
	 */
	void callSuperDismiss() {
		super.dismiss();
	}
	
	@Override
	public void dismiss() {
		    // Moves the panel from its own position down by one full panel height (the last value,
		    // 1.0, is relative to the panel itself).
		    TranslateAnimation animationExit = new TranslateAnimation(
		    	TranslateAnimation.RELATIVE_TO_SELF,
	            0.0f,
	            TranslateAnimation.RELATIVE_TO_SELF,
	            0.0f,
	            TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, 
                TranslateAnimation.RELATIVE_TO_SELF,
                1.0f
		);
		animationExit.setDuration(1000);
	    // Fill-after holds the panel at its end offset, so it does not jump back before the dialog
	    // closes.
	    animationExit.setFillAfter(true);
	    View tv = findViewById(R.id.fl_dialog);
		tv.startAnimation(animationExit);
		animationExit.setAnimationListener(new Animation.AnimationListener() {
		     @Override
		     public void onAnimationStart(Animation paramAnonymousAnimation) {
		    		 
		     }
		     @Override
		     public void onAnimationRepeat(Animation paramAnonymousAnimation) {

		     }
		     @Override
		     public void onAnimationEnd(Animation paramAnonymousAnimation) {
                 // Calling dismiss() here would start another exit animation instead of closing,
                 // so the super call is needed.
                 callSuperDismiss();
		     }
		});
		animationExit.start();
	}
	
	public Dialog positionAt( View anView ) {
		Window window = getWindow();
        if ( window == null ) return this;
        
        // Only the anchor's height is used, not its position on screen; e.g., a 150 px anchor
        // minus 5 dp (15 px at density 3) gives y = 135 px, measured up from the bottom edge under
        // the BOTTOM gravity set below.
        int anchorViewRectY = anView.getHeight();

        WindowManager.LayoutParams lp = window.getAttributes();
        onWindowAttributesChanged(lp);
        lp.y = anchorViewRectY - DensityUtils.dpToPx(5.0f);
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM | Gravity.END);
        return this;
	}

	public final void setupWindow() {
		Window window = getWindow();
		if ( window == null ) {
			return;
		}
		// Let touches outside pass through and report them so the dialog can close
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL );
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		getWindow().getDecorView().setOnTouchListener( (v, event) -> {
            if ( event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
                dismiss();
            }
            // Consumes every touch that reaches the decor view, not only outside touches.
            return true;
        });
	}
	
	@Override
	public void show() {
		super.show();
        TranslateAnimation animation = new TranslateAnimation(
    		TranslateAnimation.RELATIVE_TO_SELF,
            0.0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0.0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            1.0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0.0f
		);
		animation.setDuration(1000);
		animation.setFillAfter(true);
		View tv = findViewById(R.id.fl_dialog);
		tv.setAnimation(animation);
		animation.start();
	}
}
