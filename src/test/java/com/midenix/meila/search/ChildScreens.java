package com.midenix.meila.search;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() from a field of its own that only setParent
 * fills, so a screen that an ActivityGroup starts (LocalActivityManager) sees no parent; these
 * answer the parent the framework attached it to. For {@code @Config(shadows = ...)} of tests of
 * such screens.
 */
public class ChildScreens {
    @Implements(Activity.class)
    public static class Child extends ShadowActivity {
        @RealObject
        Activity real;

        @Implementation
        protected Activity getParent() {
            Activity parent = super.getParent();
            return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
        }
    }

    /** ActivityGroup's shadow must be one of Activity's, for getParent to reach it. */
    @Implements(ActivityGroup.class)
    public static class ChildGroup extends Child {
    }
}
