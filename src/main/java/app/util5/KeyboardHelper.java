/*
 * Shows or hides the soft keyboard for one Activity through its InputMethodManager, acting on the
 * currently focused view when there is one.
 */
package app.util5;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    public InputMethodManager imm = null;
    public final Activity activity;

    public KeyboardHelper(Activity activity) {
        super();
        this.activity = activity;

        imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    public void setKeyboardVisible(boolean b) {
        View view = activity.getCurrentFocus();
        // imm stays null only if the service lookup returned null; in that case the call does
        // nothing.
        if (imm == null) {
            return;
        }

        if (b) {
            if (view != null) {
                imm.showSoftInput(view, 0);
            } else {
                // Without a focused view there is no window token, so the code falls back to
                // toggleSoftInput. That call acts on the keyboard's current state instead of
                // setting one.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

        } else {
            if (view != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED visible.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }

        }
    }
}
