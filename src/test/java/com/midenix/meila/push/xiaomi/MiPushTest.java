/*
 * Drives the push path under Robolectric. Registration stores an id in preferences and sends it to
 * the rule's backend server. Delivered messages become notifications, and clicks start the screen
 * that the message's action names. Each test injects messages through MiPushClient.deliverMessage
 * and deliverClick, then calls StandInBackend.settle so queued work and backend answers finish
 * before shadow state is read. Every test uses the one JSON payload PRODUCT_MSG, and the second
 * message is made from it by string replacement.
 */
package com.midenix.meila.push.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.util.PrefUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push through the Xiaomi stand-in: registering, a message arriving, and its tap opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MiPushTest {
    /**
     * Besides backing the app's calls, the rule's server URL is read directly in the registration
     * test to fetch what the backend stored.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The tests expect this action to open ProductDetailActivity with slug p1, and the summary to
     * appear in the notification's ticker text.
     */
    private static final String PRODUCT_MSG = "{\"type\": \"SNS_FOLLOWED\", \"create_time\": 1, \"summary\": \"新品上架\","
            + " \"action\": {\"type\": \"APP_INSIDE_PAGE\", \"action_data\": \"p1\", \"trigger_type\": \"product\"}}";

    /** The app registers as it starts; the registration id reaches the backend. */
    @Test
    public void registeringHandsTheIdToTheBackend() throws Exception {
        // settle lets the asynchronous registration, and the upload of its id, finish before
        // anything is read.
        new MiPushManager(RuntimeEnvironment.getApplication()).run();
        StandInBackend.settle();
        String regId = PrefUtil.load("push_params.regId");
        // Both a null and an empty stored id count as not registered.
        assertFalse(regId == null || regId.isEmpty());
        InputStream in = new URL(backend.server.getUrl() + "/push/token").openStream();
        // The \A delimiter makes Scanner return the whole response body as one token, so contains
        // finds the id anywhere in it; an empty body makes next throw NoSuchElementException
        // instead of failing the assert.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(regId));
    }

    /** A message shows as a notification; tapping it opens the screen that the message names. */
    @Test
    public void aMessageIsNotifiedAndItsTapOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Deliveries here always pass 1 and false as the third and fourth arguments, and clicks
        // pass 0 and true; the tests keep that pairing.
        MiPushClient.deliverMessage(app, new MiPushMessage("m1", PRODUCT_MSG, 1, false, 0));
        StandInBackend.settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if nothing was posted, so a missing notification fails here, before the
        // ticker is checked.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shown.tickerText.toString().contains("新品上架"));

        // Same id and payload as the delivered message, so the click belongs to the notification
        // just shown.
        MiPushClient.deliverClick(app, new MiPushMessage("m1", PRODUCT_MSG, 0, true, 0));
        StandInBackend.settle();
        // getNextStartedActivity gives null if nothing started, which would fail on getComponent
        // with a NullPointerException.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The default is false, so a missing extra fails the check.
        assertTrue(opened.getBooleanExtra("from notification", false));
    }

    /** With push switched off in the settings, a message neither notifies nor opens anything. */
    @Test
    public void pushSwitchedOffDropsMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saved before any delivery so both the message and the click see push switched off.
        PrefUtil.save("msgpushstate", Boolean.FALSE.toString()); // as the settings screen keeps it
        MiPushClient.deliverMessage(app, new MiPushMessage("m1", PRODUCT_MSG, 1, false, 0));
        MiPushClient.deliverClick(app, new MiPushMessage("m1", PRODUCT_MSG, 0, true, 0));
        StandInBackend.settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // Null means no activity start was recorded at all.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Two messages on two notifications, for the same screen: each tap opens its own message's page. */
    @Test
    public void eachOfTwoNotificationsOpensItsOwnMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiPushClient.deliverMessage(app, new MiPushMessage("m1", PRODUCT_MSG, 1, false, 0));
        // The second message differs in type and in product slug, p2, so the two notifications can
        // be told apart by where their taps lead.
        MiPushClient.deliverMessage(app, new MiPushMessage("m2", PRODUCT_MSG.replace("SNS_FOLLOWED", "NEW_VBOOK").replace("p1", "p2"), 1, false, 0));
        StandInBackend.settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A count of two means the second message did not replace the first notification.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        shadowOf(nm).getNotification(1).contentIntent.send(); // the first message's
        // Expecting p1 and not p2 checks that the tapped intent kept its own message's payload
        // rather than the latest one.
        assertEquals("p1", shadowOf(app).getNextStartedActivity().getStringExtra("slug"));
    }
}
