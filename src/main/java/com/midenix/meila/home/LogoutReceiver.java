package com.midenix.meila.home;

/**
 * A logout: the filtered home list is loaded again from its first page, as after a login.
 */
class LogoutReceiver extends LoginReceiver {
    LogoutReceiver(HomeFilterSelectedActivity activity) {
        // Behaves exactly as a login does.
        super(activity);
    }
}
