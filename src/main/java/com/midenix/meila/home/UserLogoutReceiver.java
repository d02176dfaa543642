package com.midenix.meila.home;

/**
 * A logout: the home list is loaded again from its first page, as after a login.
 */
class UserLogoutReceiver extends UserLoginReceiver {
    /**
     * A logout needs the same first-page reload, so all handling is inherited.
     */
    UserLogoutReceiver(HomeActivity activity) {
        super(activity);
    }
}
