package com.midenix.meila;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.midenix.meila.api.HostConfig;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;

import java.time.Duration;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * For screen tests: starts the stand-in backend (stubs/seed.json) on a free port and points the
 * app at it through HostConfig's setting, which the app reads in its debug mode.
 * Use as {@code @Rule public StandInBackend backend = new StandInBackend();}.
 */
public class StandInBackend extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port; getUrl() gives the one chosen.
        server = StubServer.start(0);
        AppConfig.openWriteLog();
        HostConfig.setHostUrl(server.getUrl());
        // A fresh backend holds no sessions: the app starts signed out (a user kept by an earlier test is gone).
        User.clearUser();
        // Must run before any ActivityGroup starts its tabs.
        sdkSandboxFlagOff();
    }

    /**
     * An ActivityGroup's LocalActivityManager (the main tabs) starts its screens through
     * ActivityThread, which on SDK 35 asks whether an intent is the SDK sandbox's when that flag
     * is on; Robolectric answers neither, so the flag is turned off.
     */
    static void sdkSandboxFlagOff() throws Exception {
        // Reached by reflection. The fake wraps the current FEATURE_FLAGS and overrides only this
        // flag. The static field keeps the fake for the rest of the process.
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
        Object fake = ReflectionHelpers.callConstructor(
                Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl"),
                ReflectionHelpers.ClassParameter.from(Class.forName("com.android.sdksandbox.flags.FeatureFlags"),
                        ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS")));
        ReflectionHelpers.callInstanceMethod(fake, "setFlag",
                ReflectionHelpers.ClassParameter.from(String.class, ReflectionHelpers.getStaticField(flags, "FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT")),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", fake);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper (the backend answers on other threads) until from has started another screen. */
    public static Intent waitForStart(Activity from) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // idleFor advances the main looper's clock; the sleep gives the backend's threads real
            // time to answer. 500 rounds is about 10 s of each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
    }

    /** Runs the main looper for a while, so that answers from the backend reach the screen. */
    public static void settle() throws InterruptedException {
        // 25 rounds of 20 ms: about half a second of looper time and half a second of real time.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
