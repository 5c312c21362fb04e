/*
 * An activity base whose init, called from BaseInitActivity.onCreate, sets the layout, binds
 * ButterKnife fields and styles the status bar. The binding is released in onDestroy before the
 * superclass runs, unless shouldUnbind returns false.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util2.StatusBarUtils;

public abstract class BaseViewActivity extends BaseInitActivity {
    public Unbinder unbinder;

    @Override
    public void init() {
        int layoutId = getLayoutId();
        setContentView(layoutId);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setDarkText(this, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        if(shouldUnbind()) {
            if(unbinder != null) {
                unbinder.unbind();
            }
        }

        super.onDestroy();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public boolean shouldUnbind() {
        return true;
    }

    public void onLayoutReady() {
    }

    public void onDataReady() {
    }
}
