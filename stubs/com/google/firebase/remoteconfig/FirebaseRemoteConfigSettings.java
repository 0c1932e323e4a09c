// Stand-in for Firebase Remote Config's settings, which can't run here.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
  /**
   * This stub keeps the flag in a package-visible field with no getter, unlike Firebase, whose
   * settings report it through isDeveloperModeEnabled().
   */
  final boolean developerMode;

  FirebaseRemoteConfigSettings(boolean developerMode) {
    this.developerMode = developerMode;
  }

  public static class Builder {
    private boolean developerMode;

    public Builder setDeveloperModeEnabled(boolean enabled) {
      developerMode = enabled;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(developerMode);
    }
  }
}
