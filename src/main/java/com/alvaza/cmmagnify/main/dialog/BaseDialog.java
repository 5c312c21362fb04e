/*
 * Base for library dialogs backed by a view binding. onCreate inflates the subclass's binding,
 * makes its root the content view and only then calls initViews, so subclasses can use viewBinding
 * from initViews onward.
 */
package com.alvaza.cmmagnify.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;

import cm.lib.view.CMDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseDialog<T extends ViewBinding> extends CMDialog {
    /**
     * Null until onCreate has run.
     */
    public T viewBinding;

    public BaseDialog(AppCompatActivity activity) {
        super(activity);
    }

    public abstract T createBinding(LayoutInflater inflater);

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        setViewBinding(createBinding(layoutInflater));
        setContentView(getViewBinding().getRoot());
        initViews();
    }

    public final T getViewBinding() {
        return this.viewBinding;
    }

    public final void setViewBinding(T t) {
        this.viewBinding = t;
    }
}
