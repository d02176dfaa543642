package com.midenix.meila.mass;

/**
 * Sign-in: the group home is loaded again when the screen shows next.
 */
class MassLoginReceiver extends EditMassReceiver {
    MassLoginReceiver(MassHomeActivity activity) {
        // All behaviour comes from EditMassReceiver.
        super(activity);
    }
}
