/*
 * Shows a short toast with AppInfoHolder's context, so init must have run first.
 */
package com.nuo.baselib.util;

import android.widget.Toast;

import com.nuo.baselib.AppInfoHolder;

public class ToastUtil {
  public static void show(String text) {
    Toast.makeText(AppInfoHolder.getContext(), text, Toast.LENGTH_SHORT).show();
  }
}
