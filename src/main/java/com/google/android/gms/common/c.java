/*
 * Pairs a status code, fixed once at construction, with the message and Intent handed to
 * superclass e; getConnectionStatusCode returns that code unchanged.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class c extends e {
    private final int a;

    c(int statusCode, String message, Intent intent) {
        super(message, intent);
        this.a = statusCode;
    }

    public int getConnectionStatusCode() {
        return this.a;
    }
}
