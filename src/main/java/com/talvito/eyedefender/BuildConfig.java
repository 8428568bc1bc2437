package com.talvito.eyedefender;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
