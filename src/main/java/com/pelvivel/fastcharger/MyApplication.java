package com.pelvivel.fastcharger;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.nuo.baselib.AppInfoHolder;
import com.nuo.baselib.HostCallback;
import com.nuo.baselib.component.TaskRunner;
import com.nuo.baselib.host.HostManager;
import com.pelvivel.fastcharger.preference.Prefs;
import com.pelvivel.fastcharger.process.ProcessChecker;
import com.pelvivel.fastcharger.config.LotteryConfig;

/**
 * Sets up shared app info, the process role, Firebase and a Remote Config fetch; the same class
 * starts both the main process and the ":charging" process.
 */
public class MyApplication extends Application {
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    AppInfoHolder.init(this, getApplicationInfo());
    // This runs before onCreate, so the process role flags are already set when onCreate checks
    // isChargingProcess.
    ProcessChecker.checkProcess();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    AppInfoHolder.init(this, getApplicationInfo());
    HostManager.setCallback(new HostCallback() {
      @Override
      public String getProcessName() {
        return ProcessChecker.getProcessName();
      }

      @Override
      public String getExtra() {
        return null;
      }

      @Override
      public void onSimInfo(String simOperatorName, String operatorName, String countryIso) {
      }

      @Override
      public boolean isEnabled() {
        return false;
      }

      @Override
      public boolean onEvent(String eventId, String eventLabel) {
        return false;
      }
    });

    // The first launch time is recorded once, from the charging process
    if (ProcessChecker.isChargingProcess() && Prefs.Data.DailyStats.getFirstLaunchTime() < 0) {
      Prefs.Data.DailyStats.saveFirstLaunchTime();
    }

    // Must come before the posted task, whose fetch goes through Firebase Remote Config.
    FirebaseApp.initializeApp(this);

    TaskRunner.post(new Runnable() {
      @Override
      public void run() {
        LotteryConfig.fetchConfig();
      }
    });
  }

}
