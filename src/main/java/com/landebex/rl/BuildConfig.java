package com.landebex.rl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.es888sport.rl";

  public static final String BUILD_TYPE = "release";

  public static final String REMOTE_CONFIG_FETCH_TYPE = "release";

  public static final String FLAVOR = "spain";

  public static final int VERSION_CODE = 81;

  public static final String VERSION_NAME = "5.15.1";

  public static final String COUNTRY_CODE = "es";

  public static final String CASINO_IN_SPORT_ENABLED = "true";

  public static final String CASINO_IN_SPORT_URL = "https://www.play.example/cis";

  public static final String LANG = "es";

  public static final boolean MULTI_LANGUAGE_SUPPORT = false;

  public static final String ONE_TRUST_ENABLED = "true";

  public static final String ROOT_URL = "https://www.wagers.example";
}
