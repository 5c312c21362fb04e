/*
 * A fragment that shows the empty FrameLayout layout with nothing to set up; createBinding
 * inflates it without a parent.
 */
package app.ui.page;

import android.view.LayoutInflater;

import app.ui.binding2.FragmentEmptyBinding;

import com.model.base.base.BaseFragment;

public final class EmptyFragment extends BaseFragment<FragmentEmptyBinding> {

    @Override
    public FragmentEmptyBinding createBinding(LayoutInflater inflater) {
        return FragmentEmptyBinding.inflate(inflater);
    }

    @Override
    public void initViews() {
    }
}
