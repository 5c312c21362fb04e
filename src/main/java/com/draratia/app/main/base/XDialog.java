/*
 * A Dialog that uses the app's DialogTheme style when no theme is given; both constructors call
 * the empty final initDialog hook, and onCreate only delegates.
 */
package com.draratia.app.main.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.draratia.app.R;

public class XDialog extends Dialog {
    public final void initDialog() {

    }

    public XDialog(Context context) {
        super(context, R.style.DialogTheme);
        initDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public XDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }
}
