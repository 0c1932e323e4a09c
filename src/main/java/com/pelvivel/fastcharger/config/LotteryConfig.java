package com.pelvivel.fastcharger.config;

import java.util.HashMap;

public class LotteryConfig {
  /**
   * Defaults handed to Remote Config, used until fetched values are activated: lottery off in the
   * main process, on in the charging process.
   */
  private final static HashMap<String, Object> defaults;

  static {
    defaults = new HashMap<>();
    defaults.put(LotteryFlags.MAIN_ENABLE_KEY, false);
    defaults.put(LotteryFlags.CHARGING_ENABLE_KEY, true);
  }

  protected static HashMap<String, Object> getDefaults() {
    return defaults;
  }

  /**
   * Only starts the fetch; the result arrives later through its listeners.
   */
  public static void fetchConfig() {
    CloudConfigInternal.getInstance().fetch();
  }

  public static class LotteryFlags {
    public static final String MAIN_ENABLE_KEY = "lottery_main_enable";
    public static final String CHARGING_ENABLE_KEY = "lottery_charging_enable";

    public static boolean isMainEnabled() {
      return CloudConfigInternal.getInstance().getBoolean(MAIN_ENABLE_KEY);
    }

    public static boolean isChargingEnabled() {
      return CloudConfigInternal.getInstance().getBoolean(CHARGING_ENABLE_KEY);
    }
  }
}
