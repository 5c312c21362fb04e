/*
 * Hands out Bundles. Each method returns a new, empty Bundle on every call, so callers never share
 * one instance.
 */
package app.support;

import android.os.Bundle;

public final class BundleFactory {
  public static final BundleFactory INSTANCE = new BundleFactory();

  public final Bundle createBundle() {
    return new Bundle();
  }

  public final Bundle createExtrasBundle() {
    return new Bundle();
  }

  public final Bundle createArgsBundle() {
    return new Bundle();
  }

  public final Bundle createStateBundle() {
    return new Bundle();
  }
}
