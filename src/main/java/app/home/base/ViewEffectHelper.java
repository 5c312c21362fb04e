/*
 * Offers an overridable applyEffect hook; this base version leaves the given view unchanged.
 */
package app.home.base;

import android.view.View;

public class ViewEffectHelper {
    public void applyEffect(View mView) {

    }
}
