package com.midenix.meila;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric answers getParent() from its own field, which the screens that an ActivityGroup
 * starts in its tabs (LocalActivityManager) never get; this answers as Android does: the group
 * that started the screen (the app's screens are ActivityGroups, BaseActivityGroup). Named in robolectric.properties, for every test.
 */
@Implements(ActivityGroup.class)
public class ChildActivityShadow extends ShadowActivityGroup {
    @Implementation
    @Override
    protected Activity getParent() {
        // Robolectric's own answer wins. When it has none, the mParent field that
        // LocalActivityManager set on the child screen is returned.
        Activity parent = super.getParent();
        return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
    }
}
