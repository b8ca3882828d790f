package com.example;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ttmp3.kxmpzq";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "5.9";
  public static final String GOOGLE_WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
  public static final String ADSBITVEX_APP_ID = "YOUR_ADSBITVEX_APP_ID";
  public static final String CLOUD_API_BASE_URL = "https://cloud-sync.example/api/v1";
  public static final String UPDATE_MANIFEST_URL = "https://app-update.example/latest.json";
}
