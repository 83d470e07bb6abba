package com.brivavex.pay;

/**
 * 编译配置类
 */
public final class BuildConfig {
    // 包名
    public static final String LIBRARY_PACKAGE_NAME = "com.brivavex.pay";
    // 版本号
    public static final String version = "1.0.0";
    // 是否为调试模式
    public static final boolean DEBUG = false;
    // 构建类型，release 或 debug
    public static final String BUILD_TYPE = "release";
}
