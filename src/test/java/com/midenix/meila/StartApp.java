/*
 * main runs the nested Run test through JUnitCore, prints each failure's trace and exits with 0 on
 * success and 1 otherwise. Run sets up SplashActivity under Robolectric and follows each Activity
 * a screen starts, building the next one, until it reaches a MainActivity. It prints each screen's
 * shown texts on the way. A screen that starts nothing within about five seconds has its first
 * shown clickable TextView clicked, and the run fails if there is none. At the end it prints the
 * main screen's tab index, the Activity of the current tab and the texts it shows.
 */
package com.midenix.meila;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.active.SplashActivity;
import com.midenix.meila.menu.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README): starts the stand-in backend, then the launcher Activity under
 * Robolectric, follows the app to the main screen and prints what that screen shows.
 */
public class StartApp {
    public static void main(String[] args) {
        // Running through JUnitCore applies the Robolectric runner and the backend rule, which a
        // direct call to start() would not.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Rule public StandInBackend backend = new StandInBackend();

        @Test
        public void start() throws Exception {
            System.out.println("stand-in backend at " + backend.server.getUrl());
            // setupActivity creates, starts and resumes the launcher screen.
            Activity screen = Robolectric.setupActivity(SplashActivity.class);
            // Each round either builds the next screen or throws, so the loop ends on a
            // MainActivity or with an error.
            while (!(screen instanceof MainActivity)) {
                System.out.println("screen: " + screen.getClass().getSimpleName());
                print(screen.getWindow().getDecorView(), "  ");
                Intent next = nextStarted(screen);
                if (next == null) {
                    // a screen that waits for the user: its first clickable text goes on
                    if (!clickSkip(screen.getWindow().getDecorView())) {
                        throw new AssertionError(screen.getClass().getSimpleName() + " started nothing");
                    }
                    // After the click, waits up to 500 rounds of 20 ms for the screen it starts.
                    next = StandInBackend.waitForStart(screen);
                }
                // The started component's class name is loaded and must be an Activity subclass;
                // the screen is built with the intent that started it.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // Gives the main screen's tabs time to receive backend answers before printing.
            StandInBackend.settle();
            MainActivity main = (MainActivity) screen;
            System.out.println("main screen, tab " + main.getCurrentTabIdx() + " ("
                    + main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName() + "):");
            print(main.getWindow().getDecorView(), "  ");
        }

        /** The screen that from started within five seconds, or null. */
        static Intent nextStarted(Activity from) throws InterruptedException {
            // 125 rounds of 20 ms looper idle plus a 20 ms sleep add up to about five seconds of
            // wall time.
            for (int i = 0; i < 125; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Intent next = shadowOf(from).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                Thread.sleep(20);
            }
            return null;
        }

        static boolean clickSkip(View v) {
            // Depth first, the first shown TextView with a listener is clicked, and true is
            // returned when performClick reports that a listener ran.
            if (v instanceof TextView && v.isShown() && v.hasOnClickListeners()) {
                return v.performClick();
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (clickSkip(g.getChildAt(i))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** The texts that the screen shows, one a line. */
        static void print(View v, String indent) {
            // isShown is false when the view or any ancestor is not visible, so hidden subtrees
            // print nothing.
            if (!v.isShown()) {
                return;
            }
            // Empty texts are skipped, and every line gets the same indent whatever its depth.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(indent + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    print(g.getChildAt(i), indent);
                }
            }
        }
    }
}
