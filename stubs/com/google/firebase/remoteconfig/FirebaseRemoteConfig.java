// Stand-in for Firebase Remote Config, which can't run here. The server's stand-in is
// remote_config.properties in the app's files folder: the key=value pairs published there.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
  private Map<String, Object> defaults = new HashMap<>();
  private Properties fetched;
  private Properties active = new Properties();
  private long lastFetchMillis;

  public static FirebaseRemoteConfig getInstance() {
    return instance;
  }

  public synchronized void setConfigSettings(FirebaseRemoteConfigSettings configSettings) {
    settings = configSettings;
  }

  public synchronized void setDefaults(Map<String, Object> defaultValues) {
    defaults = defaultValues;
  }

  /**
   * Reads the published values; one within cacheExpirationSeconds of the last successful fetch is
   * answered from the cache, unless developer mode is on.
   */
  public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
    long now = System.currentTimeMillis();
    if (fetched != null && !settings.developerMode
        && now - lastFetchMillis < cacheExpirationSeconds * 1000) {
      return Tasks.forResult(null);
    }
    File file = new File(FirebaseApp.getContext().getFilesDir(), "remote_config.properties");
    try (InputStream in = new FileInputStream(file)) {
      Properties values = new Properties();
      values.load(in);
      fetched = values;
      lastFetchMillis = now;
      return Tasks.forResult(null);
    } catch (IOException e) {
      return Tasks.forException(e);
    }
  }

  /** Makes the last fetched values the active ones. */
  public synchronized void activateFetched() {
    if (fetched != null) {
      active = fetched;
    }
  }

  /** The active value, else the default, else null. */
  private synchronized String getValue(String key) {
    String value = active.getProperty(key);
    if (value == null && defaults.containsKey(key)) {
      value = String.valueOf(defaults.get(key));
    }
    return value;
  }

  public String getString(String key) {
    String value = getValue(key);
    return value == null ? "" : value;
  }

  public boolean getBoolean(String key) {
    return Boolean.parseBoolean(getValue(key));
  }

  public long getLong(String key) {
    String value = getValue(key);
    return value == null ? 0 : Long.parseLong(value);
  }
}
