/*
 * Calls the subclass's init once, right after the base activity's onCreate.
 */
package app.ui.base;

import android.os.Bundle;

import cm.lib.tool.CMBaseActivity;

public abstract class BaseInitActivity extends CMBaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    public abstract void init();
}
