package com.calraro.lasq;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calraro.lasq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "66664_1_1";
  public static final int VERSION_CODE = 83;
  public static final String VERSION_NAME = "5.4.8";
}
