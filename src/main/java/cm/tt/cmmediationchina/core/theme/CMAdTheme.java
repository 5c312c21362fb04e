/*
 * Applies a style on construction by calling the subclass's applyStyle, before any subclass field
 * initialisers run.
 */
package cm.tt.cmmediationchina.core.theme;

import android.content.Context;

public abstract class CMAdTheme {

    public CMAdTheme(Context context) {
        applyStyle(context);
    }

    public abstract void applyStyle(Context context);
}
