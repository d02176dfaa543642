/*
 * Stand-in for the cloud storage upload SDK that the app calls under the obfuscated names com.d.*:
 * not the real SDK. A file is sent to the app's own (stand-in) server, at the host that
 * api.HostConfig holds: POST upload/image?token=...&key=..., the file as the body; the server's
 * JSON answer goes to the handler.
 */
package com.d.c;

import java.util.Map;

/** Extra values sent with an upload. */
public class e {
    public Map<String, String> a;
}
