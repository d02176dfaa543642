package com.midenix.meila.mass;

/**
 * Sign-out: the group home is loaded again when the screen shows next.
 */
class MassLogoutReceiver extends EditMassReceiver {
    MassLogoutReceiver(MassHomeActivity activity) {
        // All behaviour comes from EditMassReceiver.
        super(activity);
    }
}
