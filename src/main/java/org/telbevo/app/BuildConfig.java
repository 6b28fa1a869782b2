package org.telbevo.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fentarex.location";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "22.0.0";
  public static final String ONE_SIGNAL_ID = "YOUR_ONESIGNAL_APP_ID";
  public static final int VERSION_CODE = 102;
}
