/*
 * Forwards each message to android.util.Log at debug level, unchanged.
 */
package com.nuo.baselib.util;

import android.util.Log;

public class LogUtil {
  public static void d(String tag, String message) {
    Log.d(tag, message);
  }
}
