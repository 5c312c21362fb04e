/*
 * Abstract dialog that builds its content from a binding object of type T. onCreate asks the
 * subclass for a binding, stores it, shows the binding's root view and then calls setupViews.
 * Subclasses can therefore rely on getViewBinding from setupViews onward.
 */
package com.bramerel.app.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;

import cm.lib.view.CMDialog;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 基类，无业务逻辑
 */
public abstract class BaseDialog<T extends ViewBinding> extends CMDialog {

    protected BaseDialog() {
        super(null);
    }

    public T viewBinding;

    /**
     * There is no lazy creation here: before onCreate has stored a binding, the null branch calls
     * r.v and then throws, so this method never returns null.
     */
    public final T getViewBinding() {
        T t = viewBinding;
        if (t == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        return t;
    }

    public final void setViewBinding(T t) {
        Intrinsics.checkNotNullParameter(t, "<set-?>");
        viewBinding = t;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        setViewBinding(createViewBinding(layoutInflater));
        // The binding must be stored before setupViews runs, because subclasses reach their views
        // only through getViewBinding.
        setContentView(getViewBinding().getRoot());
        setupViews();
    }

    public abstract T createViewBinding(LayoutInflater layoutInflater);

    public abstract void setupViews();
}
