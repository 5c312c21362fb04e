package core.anim.lib.main.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cm.lib.tool.CMBaseActivity;

/**
 * Base of the animation screens: sets the layout that getLayoutId names, binds the ButterKnife
 * views and then runs init.
 */
public abstract class BaseActivity extends CMBaseActivity {
    private Unbinder unbinder;

    public BaseActivity() {
    }

    public BaseActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        init();
    }

    /** The entry source that the starting screen passed as the "from" extra. */
    public String getFrom() {
        return getIntent().getStringExtra("from");
    }

    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /** The screen's theme colour, a colour resource: the status bar takes it. */
    public void applyThemeColor(int colorRes) {
        setStatusBarColor(colorRes);
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
