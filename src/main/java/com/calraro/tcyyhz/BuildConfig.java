package com.calraro.tcyyhz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calraro.tcyyhz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "120220";
  public static final int VERSION_CODE = 86;
  public static final String VERSION_NAME = "5.5.1";
}
