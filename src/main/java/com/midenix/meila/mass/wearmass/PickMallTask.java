package com.midenix.meila.mass.wearmass;

/**
 * Picks the site of a purchase, as on the common publish screen.
 */
class PickMallTask extends com.midenix.meila.mass.commonmass.PickMallTask {
    PickMallTask(WearPublishActivity activity) {
        // Adds nothing but a constructor taking this screen.
        super(activity);
    }
}
