package com.midenix.meila.mass;

/**
 * The small-image mode switch: the list is drawn again.
 */
class SmallImgModeReceiver extends PraiseReceiver {
    SmallImgModeReceiver(MassHomeActivity activity) {
        // All behaviour comes from PraiseReceiver.
        super(activity);
    }
}
