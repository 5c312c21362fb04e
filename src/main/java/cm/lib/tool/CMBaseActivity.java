/*
 * A base activity that wraps finish, back handling and resume in try/catch so framework exceptions
 * are swallowed instead of crashing. When onResume throws, it sets the Activity superclass's
 * private mCalled flag by reflection before logging, so the resume counts as having called through
 * to super.
 */
package cm.lib.tool;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;

public abstract class CMBaseActivity extends AppCompatActivity {
    // Marks the super onResume as called so the framework does not throw after a failed resume
    private void callUpActivity() {
        try {
            Class superClass = Activity.class;
            // The field is looked up on Activity itself, not on getClass(), because mCalled is
            // declared there; if the lookup fails, the catch-all ignores it.
            Field field = superClass.getDeclaredField("mCalled");
            field.setAccessible(true);
            field.setBoolean(this, true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Error | Exception ignored) {
        }
    }

    public CMBaseActivity(int resId) {
        super(resId);
    }

    public CMBaseActivity() {
    }

    @Override
    public void finish() {
        try {
            // Returning early stops a second finish() call once the activity is already finishing.
            if (isFinishing()) {
                return;
            }
            super.finish();
        } catch (Error | Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Error | Exception ignored) {
            // If the default back handling throws, the activity is closed directly through the
            // guarded finish().
            finish();
        }
    }

    @Override
    public void onResume() {
        try {
            // Only Exception is caught here, so an Error from super.onResume still propagates.
            super.onResume();
        } catch (Exception e) {
            callUpActivity();
            e.printStackTrace();
        }
    }
}
