package com.midenix.meila.home;

import com.midenix.meila.util.RunningTasks;

/**
 * Keeps the home screen's running loads so that they can be cancelled when it closes.
 */
class UnitTaskHolder extends RunningTasks {
    /**
     * The activity argument is not kept; the holder only tracks tasks.
     */
    UnitTaskHolder(HomeActivity activity) {
    }
}
