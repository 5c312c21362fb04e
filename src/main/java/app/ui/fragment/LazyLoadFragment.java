/*
 * Subclasses supply loadData, and initViews is left empty here. The public loaded flag is what
 * stops later resumes from loading again.
 */
package app.ui.fragment;

import androidx.viewbinding.ViewBinding;

import com.model.base.base.BaseFragment;

/**
 * Fragment that calls {@link #loadData()} only on its first resume.
 */
abstract public class LazyLoadFragment<B extends ViewBinding> extends BaseFragment<B>{

    public boolean loaded = false;

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            return;
        }
        // Resetting loaded to false from outside makes the next onResume call loadData again.
        loaded = true;
        loadData();
    }

    @Override
    public void initViews() {
    }

    abstract public void loadData();
}
