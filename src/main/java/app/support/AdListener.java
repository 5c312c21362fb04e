/*
 * A callback pair for requesting an ad and for being told one was shown.
 */
package app.support;

public interface AdListener {
  void requestAd();

  void onAdShown();
}
