package com.midenix.meila.menu;

import com.midenix.meila.bean.User;

/**
 * A screen's answer to the login check: onUnLogin when the user turns the login down (the
 * navigator's cancel), onUserLoginOK with the user who logged in.
 */
public abstract class UserLoginListener implements UserNavigator.LoginCancelListener {

    public abstract void onUserLoginOK(User user);

    public abstract void onUnLogin();

    @Override
    public void onCancel() {
        onUnLogin();
    }
}
