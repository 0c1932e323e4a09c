/*
 * Every value goes through one SharedPreferences file named prefs, looked up again on each call
 * through AppInfoHolder's context, so that context must be set first. Times are longs read with a
 * default for each key; counters are ints that default to 0 and change by a read, an add and a
 * write. Data groups the public accessors: DailyStats holds the first launch time, and Reward
 * holds the coin balance, spin count, spin and bonus times and a tip count.
 */
package com.pelvivel.fastcharger.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.nuo.baselib.AppInfoHolder;

/**
 * The app's saved state, kept in its SharedPreferences. Saved times are
 * System.currentTimeMillis().
 */
public class Prefs {
  private static SharedPreferences prefs() {
    return AppInfoHolder.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
  }

  private static long getLong(String key, long defValue) {
    return prefs().getLong(key, defValue);
  }

  private static void saveNow(String key) {
    prefs().edit().putLong(key, System.currentTimeMillis()).apply();
  }

  private static int getInt(String key) {
    return prefs().getInt(key, 0);
  }

  /**
   * apply() writes to disk in the background, but the next read already sees the new sum: 20
   * followed by addInt(-5) reads 15.
   */
  private static void addInt(String key, int delta) {
    prefs().edit().putInt(key, getInt(key) + delta).apply();
  }

  public static class Data {

    public static class DailyStats {
      /** Below 0 until saved. */
      public static long getFirstLaunchTime() {
        return getLong("first_launch_time", -1);
      }

      public static void saveFirstLaunchTime() {
        saveNow("first_launch_time");
      }
    }

    public static class Reward {
      /** What one spin costs: the least that RewardActivity.Go lets through. */
      private static final int SPIN_COST = 5;

      public static int getCoins() {
        return getInt("coins");
      }

      public static void addCoins(int coins) {
        addInt("coins", coins);
      }

      /**
       * Has no floor of its own, so a balance of 20 becomes 15 and a balance of 3 would become -2.
       */
      public static void deductSpinCost() {
        addInt("coins", -SPIN_COST);
      }

      public static int getSpinCount() {
        return getInt("spin_count");
      }

      public static void increaseSpinCount() {
        addInt("spin_count", 1);
      }

      public static long getLastSpinTime() {
        return getLong("last_spin_time", 0);
      }

      public static void saveSpinTime() {
        saveNow("last_spin_time");
      }

      public static long getLastBonusTime() {
        return getLong("last_bonus_time", 0);
      }

      public static void saveBonusTime() {
        saveNow("last_bonus_time");
      }

      public static int getNoAdTipCount() {
        return getInt("no_ad_tip_count");
      }

      public static void increaseNoAdTipCount() {
        addInt("no_ad_tip_count", 1);
      }
    }
  }
}
