package com.melretia.jwgly.azjp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melretia.jwgly.azjp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2012434871;
  public static final String VERSION_NAME = "5.5.01042195";
}
