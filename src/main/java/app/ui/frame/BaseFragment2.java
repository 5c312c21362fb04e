/*
 * A fragment base that inflates the subclass layout, binds ButterKnife fields to it and then calls
 * onContentReady. Bound views exist at that point but are not yet attached to a container.
 */
package app.ui.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cm.lib.tool.CMBaseFragment;

public abstract class BaseFragment2 extends CMBaseFragment {
    public Unbinder unbinder;

    public void onContentReady() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        onContentReady();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unbinds without a null check, so it depends on onCreateView having run first.
        unbinder.unbind();
    }

    @LayoutRes
    public abstract int getLayoutId();
}
