package com.midenix.meila.home.vtalk;

/**
 * Turns sharing to a bound platform off, as EnableAuthTask turns it on.
 */
class DisableAuthTask extends EnableAuthTask {
    DisableAuthTask(HuatiWriteHuatiActivity activity, String authType) {
        // Only the enable flag differs; all result handling is inherited.
        super(activity, authType, false);
    }
}
