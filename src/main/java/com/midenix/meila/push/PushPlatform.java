/*
 * Enumerates two push platforms, each named by its constant.
 */
package com.midenix.meila.push;

public enum PushPlatform {

    meila,
    xiaomi
}
