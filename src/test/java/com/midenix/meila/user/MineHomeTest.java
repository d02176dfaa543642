/*
 * Covers the signed-in user's home page, its check-in flow and the user tab as seen signed out.
 * Tests sign in through ServerApi.loginBySms, save the returned User locally, and build screens
 * from their getStartActIntent helpers. StandInBackend.settle lets backend answers land before
 * views are read. Within one test, a second CheckActivity built from the same intent meets the
 * first check-in already done.
 */
package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.Screens;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.webView.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineHomeTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The page shows the user as the backend holds them, not the stale copy kept on the phone. */
    @Test
    public void showsTheSignedInUsersPage() throws Exception {
        User me = (User) ServerApi.loginBySms("13800000001", "1234", null).obj;
        // A wrong nickname saved locally makes the assertion prove the page shows the backend's
        // user rather than the saved copy.
        me.nickname = "stale";
        me.save();
        // The intent also carries the stale nickname, so the name view must be overwritten once
        // the backend answers.
        MineHomeActivity home = Robolectric.buildActivity(MineHomeActivity.class,
                MineHomeActivity.getStartActIntent(RuntimeEnvironment.getApplication(), me.slug, me.nickname)).setup().get();
        StandInBackend.settle();
        assertEquals("小美", ((TextView) home.findViewById(R.id.user_name_tv)).getText().toString());
    }

    /** The page's check-in button opens the check-in screen, which checks in once a day and shows the reward. */
    @Test
    public void checksInOnceADay() throws Exception {
        User me = (User) ServerApi.loginBySms("13800000001", "1234", null).obj;
        me.save();
        MineHomeActivity home = Robolectric.buildActivity(MineHomeActivity.class,
                MineHomeActivity.getStartActIntent(RuntimeEnvironment.getApplication(), me.slug, me.nickname)).setup().get();
        StandInBackend.settle();
        home.findViewById(R.id.user_checkin_btn).performClick();
        // waitForStart returns the intent the button launched, and the test builds CheckActivity
        // from it by hand.
        Intent opened = StandInBackend.waitForStart(home);

        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, opened).setup().get();
        StandInBackend.settle();
        // The first check-in's reward of 5 shows both in the message and as the score.
        assertEquals("获得5成长值", ((TextView) check.findViewById(R.id.msg1_tv)).getText().toString());
        assertEquals("5", ((TextView) check.findViewById(R.id.tv_score)).getText().toString());

        // Built from the same intent, so this is a second check-in on the same day.
        CheckActivity again = Robolectric.buildActivity(CheckActivity.class, opened).setup().get();
        StandInBackend.settle();
        // The toast's text is taken from the last child of its view group.
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals("今天已经签到过了", ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());
        // The reward container stays hidden on the repeat visit.
        assertEquals(View.GONE, again.findViewById(R.id.container_layout).getVisibility());
        // The backend score is still 5, so the second visit granted nothing.
        assertEquals(5, ServerApi.getUserinfo().score);
    }

    /** The check-in screen's copy-link, on a result that carries no share link, leaves the screen as it is. */
    @Test
    public void copyingACheckInWithoutALinkKeepsTheScreen() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // Opened directly with a null extra, with no home page in between.
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class,
                CheckActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        StandInBackend.settle();
        // Loaded after the check-in settled and before the share bar is opened.
        ServerApi.getServerConst(); // as the app does at its start
        check.findViewById(R.id.right_iv1).performClick();
        assertTrue(check.getChooseShareBar().isShowing());
        // The copy-link button's callback is called directly with its own label, as a tap would.
        check.getChooseShareBar().getButton("复制链接").callback.onCallBack("复制链接");
        // The message still reads as the check-in's, so copying without a link left the screen
        // unchanged.
        assertEquals("获得5成长值", ((TextView) check.findViewById(R.id.msg1_tv)).getText().toString());
    }

    /** Signed out, the user tab shows the backend's check-in offer; its check-in and sign-in open their screens. */
    @Test
    public void theSignedOutUserTab() throws Exception {
        // No sign-in happens first, so the user tab opens its signed-out page.
        MainActivity main = Screens.openMain();
        main.findViewById(R.id.tab_menu_item_3).performClick();
        // The tab is a child activity of the main screen, and the cast fails if another page
        // shows.
        UserNotLoginActivity tab = (UserNotLoginActivity) main.getLocalActivityManager().getCurrentActivity();
        StandInBackend.settle();
        assertEquals("签到领美币", ((TextView) tab.findViewById(R.id.tv_qiandaoinfo)).getText().toString());
        tab.findViewById(R.id.ll_user_qiandao).performClick();
        // Each click is checked right after it, so each waitForStart answers that click's start.
        assertEquals(WebViewActivity.class.getName(), StandInBackend.waitForStart(tab).getComponent().getClassName());
        tab.findViewById(R.id.tv_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), StandInBackend.waitForStart(tab).getComponent().getClassName());
    }
}
