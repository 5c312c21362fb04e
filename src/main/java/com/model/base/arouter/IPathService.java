/*
 * An ARouter provider contract that hands out a Fragment.
 */
package com.model.base.arouter;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;


public interface IPathService extends IProvider {
    Fragment getFragment();
}
