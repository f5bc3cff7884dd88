package com.welmenix.us;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);

  public static final String LIBRARY_PACKAGE_NAME = "com.welmenix.us";

  public static final String BUILD_TYPE = "release";

  public static final boolean IS_BUILD_MODULE = Boolean.parseBoolean("false");

  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");

  public static final boolean USE_CANARY = Boolean.parseBoolean("false");
}
