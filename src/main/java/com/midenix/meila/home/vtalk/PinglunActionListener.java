package com.midenix.meila.home.vtalk;

/**
 * What the reply rows hand back: the same as the comment rows.
 */
class PinglunActionListener extends PinglunClickListener {
    /**
     * Adds nothing; the reply rows share every handler with the comment rows.
     */
    PinglunActionListener(HuatiOtherUserPinglunListActivity activity) {
        super(activity);
    }
}
