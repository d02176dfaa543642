/*
 * Accepts a file only when the second dot-separated part of its name equals the current user's
 * slug. With slug u1, "a.u1.txt" and "a.u1" pass, while "u1.txt" and null names fail.
 */
package com.midenix.meila.user;

import java.io.File;
import java.io.FilenameFilter;

class SlugFileFilter implements FilenameFilter {
    final UserNotifyMessageActivity activity;
    SlugFileFilter(UserNotifyMessageActivity activityBase) {
        activity = activityBase;
    }
    public boolean accept(File dir, String filename) {
        if (filename != null) {
            String[] temp = filename.split("\\.");
            if (temp != null && temp.length >= 2 && temp[1].equals(activity.user.slug)) {
                return true;
            }
        }
        return false;
    }
}
