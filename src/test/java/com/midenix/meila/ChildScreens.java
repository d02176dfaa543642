package com.midenix.meila;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() from a field of its own that only setParent
 * fills, so a screen that an ActivityGroup starts (LocalActivityManager) sees no parent; this
 * answers the parent the framework attached it to, for the screens that are groups themselves
 * (the app's screens hosted in groups are). Named in robolectric.properties, for every test.
 */
@Implements(ActivityGroup.class)
public class ChildScreens extends ShadowActivityGroup {
    @RealObject
    Activity real;

    @Implementation
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
    }
}
