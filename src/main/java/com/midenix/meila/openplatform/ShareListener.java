/*
 * Callbacks for a share flow: one for cancelling and one for completion, with the platform and
 * status code.
 */
package com.midenix.meila.openplatform;

public interface ShareListener {

    void cancelShare();

    void onUserShareComplete(String platform, int resultCode);
}
