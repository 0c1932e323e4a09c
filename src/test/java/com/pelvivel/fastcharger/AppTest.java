/*
 * Robolectric tests for app start-up, process detection and the lottery switches.
 * RewardActivityTest also uses the helpers. logs joins every message logged under a tag, and idle
 * runs whatever has been posted to the main looper.
 */
package com.pelvivel.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nuo.baselib.AppInfoHolder;
import com.nuo.baselib.component.TaskRunner;
import com.pelvivel.fastcharger.config.LotteryConfig;
import com.pelvivel.fastcharger.config.LotteryConfig.LotteryFlags;
import com.pelvivel.fastcharger.preference.Prefs;
import com.pelvivel.fastcharger.process.ProcessChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();

  static String logs(String tag) {
    StringBuilder text = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      text.append(item.msg).append('\n');
    }
    return text.toString();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void appStartFetchesConfigAndSavesFirstLaunchOnceInChargingProcess() throws Exception {
    assertTrue(app instanceof MyApplication);
    assertEquals(app.getPackageName(), AppInfoHolder.getAppInfo().packageName);
    // The runner has a single thread, so once this task has run, any work queued before it has
    // finished and its logs can be checked.
    CountDownLatch posted = new CountDownLatch(1);
    TaskRunner.post(posted::countDown);
    assertTrue(posted.await(10, TimeUnit.SECONDS));
    idle();
    assertTrue(logs("CloudConfigInternal").contains("Fetch"));

    // The charging suffix is set to this process's name so that this process counts as the
    // charging one. The static field is shared, so finally restores it for the other tests.
    String suffix = ProcessChecker.chargingSuffix;
    ProcessChecker.chargingSuffix = ProcessChecker.getProcessName();
    try {
      ProcessChecker.checkProcess();
      assertTrue(ProcessChecker.isChargingProcess());
      app.onCreate();
      long first = Prefs.Data.DailyStats.getFirstLaunchTime();
      assertTrue(first > 0);
      // The pause makes a rewritten time differ from the first, so an unchanged value shows that
      // the second onCreate kept the saved one.
      Thread.sleep(5);
      app.onCreate();
      assertEquals(first, Prefs.Data.DailyStats.getFirstLaunchTime());
    } finally {
      ProcessChecker.chargingSuffix = suffix;
    }
  }

  @Test
  public void processNameIsTrimmedAndWithoutSuffixMarksMainProcess() {
    String name = ProcessChecker.getProcessName();
    assertFalse(name.isEmpty());
    assertEquals(name.trim(), name);
    assertFalse(name.contains(ProcessChecker.chargingSuffix));
    assertTrue(ProcessChecker.isMainProcess());
  }

  @Test
  public void lotterySwitchesKeepDefaultsUntilAFetchSucceeds() throws Exception {
    assertFalse(LotteryFlags.isMainEnabled());
    assertTrue(LotteryFlags.isChargingEnabled());
    idle();
    assertTrue(logs("CloudConfigInternal").contains("Fetch failed"));
    assertFalse(LotteryFlags.isMainEnabled());

    // Writing remote_config.properties in the files folder publishes the values, and the next
    // fetch reads them from there.
    try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "remote_config.properties"))) {
      out.write("lottery_main_enable=true\nlottery_charging_enable=false\n");
    }
    LotteryConfig.fetchConfig();
    idle();
    assertTrue(LotteryFlags.isMainEnabled());
    assertFalse(LotteryFlags.isChargingEnabled());
  }
}
