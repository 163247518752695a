package com.belnenex.sender;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belnenex.sender";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20230309;
  public static final String VERSION_NAME = "v7.4.309";
}
