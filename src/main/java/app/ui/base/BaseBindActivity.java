/*
 * An activity base that sets a transparent status bar and turns dark status-bar text off. This
 * runs after BaseActivity2.onCreate, which has already set the layout, bound views and called init
 * when there is no saved state. onDestroy unbinds unbinder2, and super.onDestroy then unbinds the
 * parent's own binder.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.frame.BaseActivity2;
import app.util2.StatusBarUtils;

public abstract class BaseBindActivity extends BaseActivity2 {
    public Unbinder unbinder2;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setDarkText(this, false);
    }

    @Override
    public void onDestroy() {
        if(shouldUnbind()) {
            if(unbinder2 != null) {
                unbinder2.unbind();
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean shouldUnbind() {
        return true;
    }

    @Override
    public abstract void init();

    @LayoutRes
    @Override
    public abstract int getLayoutId();
}
