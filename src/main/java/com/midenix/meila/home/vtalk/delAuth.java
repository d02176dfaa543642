package com.midenix.meila.home.vtalk;

/**
 * Turns sharing to a bound platform off, as addAuth turns it on.
 */
class delAuth extends addAuth {
    delAuth(HuatiWriteHuatiWithMassActivity activity, String authType) {
        // Same task as addAuth with enable false.
        super(activity, authType, false);
    }
}
