/*
 * Subclasses supply startup work on app creation; the final policy-agreement hook does nothing and
 * cannot be overridden.
 */
package app.core;

import android.app.Application;

public abstract class BaseApplicationDelegate {
    public abstract void onApplicationCreate(Application application);
    public final void onAgreePolicy(Application application) {
    }
}
