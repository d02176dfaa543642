/*
 * Callback contract through which a click reports the selected User.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;

public interface OnUserClickListener {
    public void onUserClicked(User user);
}
