/*
 * Stand-in for the cloud storage upload SDK that the app calls under the obfuscated names com.d.*:
 * not the real SDK. A file is sent to the app's own (stand-in) server, at the host that
 * api.HostConfig holds: POST upload/image?token=...&key=..., the file as the body; the server's
 * JSON answer goes to the handler.
 */
package com.d.a;

import org.json.JSONObject;

/** Told of an upload's progress and of how it ended; called on the main thread. */
public abstract class c {

    public abstract void onProcess(long current, long total);

    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure(com.d.d.h error);
}
