/*
 * Drives the sign-in screen under Robolectric with the StandInBackend rule, tapping its QQ, Weibo
 * and Weixin buttons in turn and reading the toast each one leaves. QQ and Weibo answer straight
 * away with an unavailable message. Weixin starts WXEntryActivity, which the test builds itself
 * from the captured intent so the answer can reach the sign-in screen. Once all three attempts are
 * done, the test checks that nothing was signed in or kept.
 */
package com.midenix.meila.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.User;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.user.UserLoginActivity;
import com.midenix.meila.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in through an outside platform from the sign-in screen: the stand-ins answer cancelled or failed. */
@RunWith(RobolectricTestRunner.class)
public class OutsideSignInTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The app's toasts are a box holding the text last. */
    private static String toast() throws InterruptedException {
        // Settling first means a toast raised by work the tap set going is already posted when the
        // latest toast is read, so the previous one is not picked up by mistake.
        StandInBackend.settle();
        ViewGroup box = (ViewGroup) ShadowToast.getLatestToast().getView();
        // The text sits in the last child, so index getChildCount() - 1 is read; in a box of two
        // children that is child 1.
        return ((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void eachPlatformFailsOrIsCancelledAndNothingIsBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the screen through to resumed and visible, so its buttons can be clicked.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.getStartActIntent(app)).setup().get();

        // Each tap is followed directly by toast(), so each assertion checks the message raised by
        // that tap alone.
        login.findViewById(R.id.user_login_qq_ll).performClick();
        assertEquals("sign-in with qzone is not available", toast());
        login.findViewById(R.id.user_login_weibo_ll).performClick();
        assertEquals("sign-in with sina_weibo is not available", toast());

        // Weixin answers in the app's entry screen, which hands the cancel back to the sign-in screen.
        login.findViewById(R.id.user_login_weixin_ll).performClick();
        // Robolectric records a started activity instead of running it, so the Weixin request is
        // taken from the application's shadow and checked for its target class.
        Intent weixin = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), weixin.getComponent().getClassName());
        // Building the entry screen from that exact intent is what produces the platform's answer;
        // settling lets it travel back before the toast is read.
        Robolectric.buildActivity(WXEntryActivity.class, weixin).setup();
        StandInBackend.settle();
        assertEquals("取消登录", toast());

        // Nothing is bound by any of the attempts: there is no valid user, the helper holds no
        // Weixin token, and the sign-in screen stays open.
        assertFalse(User.isUserValid());
        assertNull(login.openPlatformHelper.getToken(OpenTypes.weixin));
        assertFalse(login.isFinishing());
    }
}
