/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.norlevo.vcollege;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.norlevo.vcollege.permission.JPUSH_MESSAGE";
  }
}
