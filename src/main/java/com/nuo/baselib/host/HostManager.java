/*
 * Stores the app's HostCallback in one static field, replacing any earlier one.
 */
package com.nuo.baselib.host;

import com.nuo.baselib.HostCallback;

public class HostManager {
  private static HostCallback callback;

  public static void setCallback(HostCallback hostCallback) {
    callback = hostCallback;
  }
}
