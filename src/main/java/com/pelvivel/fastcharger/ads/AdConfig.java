package com.pelvivel.fastcharger.ads;

public class AdConfig {
  /**
   * A compile-time constant; changing it means rebuilding every class that reads it.
   */
  public final static boolean ENABLED = true;
}
