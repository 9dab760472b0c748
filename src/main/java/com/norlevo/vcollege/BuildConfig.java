package com.norlevo.vcollege;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
