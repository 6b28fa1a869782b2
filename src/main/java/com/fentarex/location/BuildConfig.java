package com.fentarex.location;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fentarex.location";
  public static final String BUILD_TYPE = "release";
  public static final String ONE_SIGNAL_ID = "YOUR_ONESIGNAL_APP_ID";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "40.0.2";
}
