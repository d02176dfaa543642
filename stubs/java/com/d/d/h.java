/*
 * Stand-in for the cloud storage upload SDK that the app calls under the obfuscated names com.d.*:
 * not the real SDK. A file is sent to the app's own (stand-in) server, at the host that
 * api.HostConfig holds: POST upload/image?token=...&key=..., the file as the body; the server's
 * JSON answer goes to the handler.
 */
package com.d.d;

/** Why an upload failed: the HTTP status (or -1 when the server was not reached) and a message. */
public class h {
    public final int a;
    public final String b;

    public h(int status, String message) {
        this.a = status;
        this.b = message;
    }
}
