package com.cyrevio.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrevio.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String HOLYLINK_API_BASE_URL = System.getProperty("holylink.api.base.url", "https://api.appservice.example");
  public static final String HOLYLINK_WEBSITE_BASE_URL = "https://appservice.example";
}
