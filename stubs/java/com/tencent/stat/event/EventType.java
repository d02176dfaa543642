/*
 * Stand-in for the Tencent statistics SDK: not the real SDK. Only what the first commit's
 * com.tencent.stat files and the app call; it gathers no device identifiers and sends nothing.
 */
package com.tencent.stat.event;

public enum EventType {
    ERROR(3), ADDITION(1001), MONITOR_STAT(1002), MTA_GAME_USER(1003), SESSION_ENV(2);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
