/*
 * An activity base that sets the layout and binds ButterKnife fields in onCreate. An activity
 * recreated with saved state does not initialize; it restarts the app from SplashActivity in a
 * fresh task and finishes. Otherwise it calls init and styles the status bar only when
 * isStatusBarEnabled is overridden to return true.
 */
package app.ui.frame;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cm.lib.tool.CMBaseActivity;

import com.alvaza.cmmagnify.SplashActivity;

import app.util2.StatusBarUtils;

public abstract class BaseActivity2 extends CMBaseActivity {
    public Unbinder unbinder;

    public boolean isStatusBarEnabled() {
        return false;
    }

    public boolean shouldUnbind() {
        return true;
    }

    public void setupStatusBar() {
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int layoutId = getLayoutId();
        setContentView(layoutId);
        // Binding happens before the saved-state check, so a finished, restored instance still has
        // a binder that onDestroy releases.
        unbinder = ButterKnife.bind(this);
        if (bundle != null) {
            // Recreated with saved state: relaunch from the splash screen in a fresh task.
            Intent intent = new Intent(BaseActivity2.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            init();
            if (isStatusBarEnabled()) {
                setupStatusBar();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (shouldUnbind() && unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public abstract void init();

    @LayoutRes
    public abstract int getLayoutId();
}
