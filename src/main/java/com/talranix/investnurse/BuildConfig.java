package com.talranix.investnurse;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final  String APPLICATION_ID = "cn.touzibaomu.hjg";
    public static final  String BUILD_TYPE = "release";
    public static final  String FLAVOR = "huangjin_release";
    public static final  int VERSION_CODE = 1;
    public static final  String VERSION_NAME = "1.0.0";
    public static final boolean LOG_DEBUG = false;
}
