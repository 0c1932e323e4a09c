package com.pelvivel.fastcharger.config;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nuo.baselib.util.LogUtil;
import com.pelvivel.fastcharger.BuildConfig;

/**
 * Wraps FirebaseRemoteConfig with the lottery defaults. It is created on first use.
 */
public class CloudConfigInternal {
  private final static String TAG = "CloudConfigInternal";
  private static volatile CloudConfigInternal instance = null;

  private FirebaseRemoteConfig remoteConfig;
  private FirebaseRemoteConfigSettings configSettings;

  /**
   * The lock keeps two threads that arrive together from building two instances.
   */
  public static CloudConfigInternal getInstance() {
    if (instance == null) {
      synchronized (CloudConfigInternal.class) {
        if (instance == null) {
          instance = new CloudConfigInternal();
        }
      }
    }
    return instance;
  }

  private CloudConfigInternal() {
    remoteConfig = FirebaseRemoteConfig.getInstance();

    // Developer mode follows BuildConfig.DEBUG, so release builds keep the normal fetch
    // throttling.
    configSettings = new FirebaseRemoteConfigSettings.Builder()
        .setDeveloperModeEnabled(BuildConfig.DEBUG)
        .build();
    remoteConfig.setConfigSettings(configSettings);
    // Defaults are set up front, so reads made before any fetch still return a value.
    remoteConfig.setDefaults(LotteryConfig.getDefaults());
  }

  protected void fetch() {
    // 21600 seconds is a 6-hour cache expiration; a fetch inside that window is answered from the
    // cache.
    remoteConfig.fetch(21600L)
        .addOnSuccessListener (new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void aVoid) {
            Log.d(TAG, "Fetch Succeeded");

            // After config data is successfully fetched, it must be activated before newly fetched
            // values are returned.
            remoteConfig.activateFetched();
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            Log.d(TAG, "Fetch failed " + e);
          }
        });
  }

  /**
   * Each getter starts a fetch but returns the currently active value, so a newly fetched value
   * only shows up on a later read.
   */
  protected String getString(String key) {
    fetch();
    String ret = remoteConfig.getString(key);
    LogUtil.d( "CloudConfig", key + ":" + ret );
    return ret;
  }

  protected boolean getBoolean(String key) {
    fetch();
    boolean ret = remoteConfig.getBoolean(key);
    LogUtil.d( "CloudConfig", key + ":" + ret );
    return ret;
  }

  protected long getLong(String key) {
    fetch();
    long ret = remoteConfig.getLong(key);
    LogUtil.d( "CloudConfig", key + ":" + ret );
    return ret;
  }

}
