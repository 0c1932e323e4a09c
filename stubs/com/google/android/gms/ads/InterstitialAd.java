// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which can't run here. A load succeeds
// on the main thread; the ad is a plain dialog naming its unit.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
  private final Context context;
  private String adUnitId;
  private AdListener adListener = new AdListener();
  private boolean loaded;
  private boolean loading;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String unitId) {
    adUnitId = unitId;
  }

  public void setAdListener(AdListener listener) {
    adListener = listener;
  }

  public void loadAd(AdRequest request) {
    loading = true;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        loading = false;
        loaded = true;
        adListener.onAdLoaded();
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  public boolean isLoading() {
    return loading;
  }

  /** Shows a loaded ad once: tapping it calls onAdClicked(), closing it onAdClosed(). */
  public void show() {
    if (!loaded) {
      return;
    }
    loaded = false;
    new AlertDialog.Builder(context)
        .setTitle("Ad")
        .setMessage(adUnitId)
        .setPositiveButton("Tap ad", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            adListener.onAdClicked();
          }
        })
        .setNegativeButton("Close", null)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            adListener.onAdClosed();
          }
        })
        .show();
    adListener.onAdOpened();
  }
}
