/*
 * Resolves a string resource id through the application held by AnimFactory.
 */
package app.util;

import anim.core.AnimFactory;

public final class ResStrings {
  public static final String getString(int id) {
    String string = AnimFactory.getApplication().getString(id);
    return string;
  }
}
