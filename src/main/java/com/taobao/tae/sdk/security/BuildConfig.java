package com.taobao.tae.sdk.security;

/**
 * Auto-generated file. Do not modify.
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
