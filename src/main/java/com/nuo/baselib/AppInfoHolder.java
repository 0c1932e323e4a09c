package com.nuo.baselib;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Holds the application's context and info for code that has neither at hand.
 */
public class AppInfoHolder {
  private static Context context;
  private static ApplicationInfo appInfo;

  public static void init(Context ctx, ApplicationInfo info) {
    context = ctx;
    appInfo = info;
  }

  public static Context getContext() {
    return context;
  }

  public static ApplicationInfo getAppInfo() {
    return appInfo;
  }
}
