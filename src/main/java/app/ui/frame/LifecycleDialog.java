/*
 * A dialog tied to a FragmentActivity's Lifecycle. show and dismiss forward only while the host's
 * state is at least INITIALIZED, so a DESTROYED host blocks both. Exceptions from either call are
 * printed and swallowed.
 */
package app.ui.frame;

import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.draratia.app.main.base.XDialog;

public class LifecycleDialog extends XDialog {

    public FragmentActivity host;
    public Lifecycle lifecycle;

    public LifecycleDialog(FragmentActivity context) {
        super(context);
        bindHost(context);
    }

    /**
     * The method is final because both constructors call it, so a subclass cannot change it during
     * construction.
     */
    public final void bindHost(FragmentActivity context) {
        host = context;
        lifecycle = host.getLifecycle();
    }

    public LifecycleDialog(FragmentActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        bindHost(context);
    }

    @Override
    public void dismiss() {
        try {
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
