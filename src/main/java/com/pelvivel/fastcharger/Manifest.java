package com.pelvivel.fastcharger;

/**
 * Permission name built from the application ID plus a C2D_MESSAGE suffix.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.pelvivel.fastcharger.permission.C2D_MESSAGE";
  }
}
