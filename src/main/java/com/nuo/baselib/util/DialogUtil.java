/*
 * Builds the dialog from the config's getters each time show is called. Every button is wired to
 * one shared listener, which calls back into the same config according to the button pressed.
 */
package com.nuo.baselib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows an AlertDialog described by a DialogConfig; a button is added for each text that isn't
 * null.
 */
public class DialogUtil {

  public interface DialogConfig {
    Context getContext();

    String getTitle();

    String getMessage();

    String getPositiveText();

    String getNegativeText();

    String getNeutralText();

    void onPositiveClick();

    void onNegativeClick();

    void onNeutralClick();
  }

  public static void show(final DialogConfig config) {
    // One listener serves all three buttons, and the which argument tells them apart.
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          config.onPositiveClick();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
          config.onNegativeClick();
        } else {
          config.onNeutralClick();
        }
      }
    };
    AlertDialog.Builder builder = new AlertDialog.Builder(config.getContext())
        .setTitle(config.getTitle())
        .setMessage(config.getMessage());
    // Each text getter is called twice, once to test for null and once to set the text, so it
    // should give the same value both times.
    if (config.getPositiveText() != null) {
      builder.setPositiveButton(config.getPositiveText(), listener);
    }
    if (config.getNegativeText() != null) {
      builder.setNegativeButton(config.getNegativeText(), listener);
    }
    if (config.getNeutralText() != null) {
      builder.setNeutralButton(config.getNeutralText(), listener);
    }
    // show() both creates and displays the dialog, so config.getContext() must be able to show a
    // window, such as an Activity.
    builder.show();
  }
}
