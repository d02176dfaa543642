package com.midenix.meila.home;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.menu.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Opens the main screen as the splash screen leaves the app: the server's settings loaded. */
public class MainTabs {
    public static MainActivity open() {
        // the tabs run in a LocalActivityManager, whose launch asks Android 15's sdk-sandbox
        // check (off on a phone app) of a package manager that Robolectric lacks
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        ServerApi.getServerConst();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
