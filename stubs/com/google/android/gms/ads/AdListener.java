// Stand-in for the Google Mobile Ads SDK's AdListener, which can't run here. onAdLeftApplication()
// and onAdFailedToLoad(int) are never raised here, since every load succeeds.
package com.google.android.gms.ads;

public class AdListener {
  public void onAdLoaded() {
  }

  public void onAdClosed() {
  }

  public void onAdClicked() {
  }

  public void onAdOpened() {
  }

  public void onAdLeftApplication() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
