// Stand-in for the Google Mobile Ads SDK's AdListener, which can't run here. The app calls its
// members by these short names: a() loaded, c() closed, d() clicked, e() opened; f() and
// onAdFailedToLoad(int) are never raised here, since every load succeeds.
package com.google.android.gms.ads;

public class AdListener {
  public void a() {
  }

  public void c() {
  }

  public void d() {
  }

  public void e() {
  }

  public void f() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
