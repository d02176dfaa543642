package com.midenix.meila.mass;

/**
 * A follow change: the list is drawn again.
 */
class SnsStatusReceiver extends PraiseReceiver {
    SnsStatusReceiver(MassHomeActivity activity) {
        // All behaviour comes from PraiseReceiver.
        super(activity);
    }
}
