package com.midenix.meila.mass;

/**
 * A deleted topic: the group home is loaded again when the screen shows next.
 */
class DelHuatiReceiver extends EditMassReceiver {
    DelHuatiReceiver(MassHomeActivity activity) {
        // All behaviour comes from EditMassReceiver.
        super(activity);
    }
}
