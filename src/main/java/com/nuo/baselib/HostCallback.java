package com.nuo.baselib;

/**
 * What the app tells the base library about its host process.
 */
public interface HostCallback {
  String getProcessName();

  String getExtra();

  void onSimInfo(String simOperatorName, String operatorName, String countryIso);

  boolean isEnabled();

  boolean onEvent(String eventId, String eventLabel);
}
