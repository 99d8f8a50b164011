package com.taldarel.ptd;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.coachapp";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "customappsmaster";

  public static final int VERSION_CODE = 252;

  public static final String VERSION_NAME = "Acme Gym 13.13.0";
}
