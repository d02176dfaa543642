/*
 * Exercises a group's member list, block list, join requests and manage screen under Robolectric,
 * all on group m2 and signed in with the same owner's number. Tests put the backend into a
 * starting state through ServerApi calls or backendGet, then build the screen from its
 * getStartActIntent. Each tap is followed by settle so the answer is handled, and dialogs are
 * confirmed through their positive button. The checks read the wrapped adapter's rows and what the
 * backend returns afterwards. clickOnAKen and requestRows share the sign-in and screen setup, and
 * signOut clears the static user after each test.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ApplyUser;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassMember;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserMassMenbers;
import com.midenix.meila.home.Screens;
import com.midenix.meila.mass.usermass.BlackListManageActivity;
import com.midenix.meila.mass.usermass.MassMemberManageActivity;
import com.midenix.meila.mass.usermass.MassUserManageActivity;
import com.midenix.meila.mass.usermass.NewMassMemberManageActivity;

import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A group's members, block list and join requests, from the group's manage screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassMemberManageTest {
    /**
     * The backend each test reaches; its server field gives the base URL for list queries read
     * directly.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @After
    public void signOut() {
        // The signed-in user is kept in a static, so clearing it keeps one test's sign-in from
        // reaching the next.
        User.clearUser();
    }

    /** On the manage screen's members of m2 (小美, who made it, signing in; 阿Ken let in: the first row), 阿Ken's button, confirmed. */
    private ListAdapter clickOnAKen(int button) throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ServerApi.checkApplyUser("m2", "u3", 1); // as the join requests screen lets her in
        Intent intent = MassMemberManageActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2");
        MassMemberManageActivity a = Robolectric.buildActivity(MassMemberManageActivity.class, intent).setup().get();
        StandInBackend.settle();
        // The ListView sits inside list_lv under the platform's list id.
        ListView list = (ListView) a.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        // Unwrapping the HeaderViewListAdapter makes getCount count member rows only, without
        // header or footer views.
        ListAdapter members = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Two members: the owner and 阿Ken, who was let in just above and shows in the first row.
        assertEquals(2, members.getCount());
        assertEquals("阿Ken", ((TextView) KindSteps.row(list, 0).findViewById(R.id.name_tv)).getText().toString());
        // The button id chosen by the caller picks the action, block or remove, taken on 阿Ken's
        // row.
        KindSteps.row(list, 0).findViewById(button).performClick();
        StandInBackend.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInBackend.settle();
        // Returns the wrapped adapter so callers can count rows after the action; 1 means only the
        // owner's row is left.
        return members;
    }

    /** The owner of m2 opens its join requests; their rows. */
    private static ListView requestRows() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        NewMassMemberManageActivity a = Robolectric.buildActivity(NewMassMemberManageActivity.class,
                NewMassMemberManageActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2")).setup().get();
        StandInBackend.settle();
        return (ListView) a.findViewById(R.id.list_lv).findViewById(android.R.id.list);
    }

    /**
     * Reads the members from the backend and joins their nicknames, each followed by a space, so
     * the owner alone gives "小美 ".
     */
    private static String members() {
        StringBuilder names = new StringBuilder();
        for (User u : ((UserMassMenbers) ServerApi.getMassMenber("m2", 20, 0, 0).obj).members)
            names.append(u.nickname).append(' ');
        return names.toString();
    }

    @Test
    public void blocksMember() throws Exception {
        assertEquals(1, clickOnAKen(R.id.add_to_black_tv).getCount());
        // Scanner.next returns text up to the first whitespace, so the check sees only that first
        // token of the block list.
        String blocked = new Scanner(new URL(backend.server.getUrl() + "/circle/black/list?circle_slug=m2").openStream(), "UTF-8").next();
        assertTrue(blocked, blocked.contains("\"user_slug\":\"u3\""));
    }

    @Test
    public void removesMember() throws Exception {
        assertEquals(1, clickOnAKen(R.id.delete_member_tv).getCount());
        assertEquals("小美 ", members());
    }

    @Test // 阿Ken's removal confirmed, and 花颜君's 删除 tapped before the answer came: 阿Ken's row goes, 花颜君's stays
    public void theRowRemovedGoesThoughAnotherWasTappedMeanwhile() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ServerApi.checkApplyUser("m2", "u3", 1);
        // u2 is let in after u3 and shows at row 0, with 阿Ken at row 1.
        ServerApi.checkApplyUser("m2", "u2", 1);
        MassMemberManageActivity a = Robolectric.buildActivity(MassMemberManageActivity.class,
                MassMemberManageActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) a.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        KindSteps.row(list, 1).findViewById(R.id.delete_member_tv).performClick(); // 阿Ken's
        StandInBackend.settle();
        // The removal is confirmed with no settle, so its answer is still pending when the second
        // tap comes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        KindSteps.row(list, 0).findViewById(R.id.delete_member_tv).performClick(); // 花颜君's, at once
        StandInBackend.settle();
        // shown gathers the visible rows' text; 阿Ken's row must be gone and 花颜君's kept even though
        // her row was tapped in the meantime.
        String shown = KindSteps.shown(list);
        assertTrue(shown, shown.contains("花颜君") && !shown.contains("阿Ken"));
    }

    @Test // 12 members; the newest removed, the list scrolled to its end: 阿Ken, the first of the second page, is shown
    public void aRemovalLeavesNoMemberOutOfTheNextPage() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ServerApi.checkApplyUser("m2", "u3", 1);
        ServerApi.checkApplyUser("m2", "u2", 1);
        for (int i = 0; i < 9; i++) { // nine newer members: 阿Ken is the 11th, past the first page of 10
            // Adds a user x0 to x8 on the backend and makes each a member of m2.
            Screens.backendGet(backend, "/user/add?slug=x" + i + "&nickname=x" + i);
            Screens.backendGet(backend, "/circle/member/add?circle_slug=m2&user_slug=x" + i);
        }
        MassMemberManageActivity a = Robolectric.buildActivity(MassMemberManageActivity.class,
                MassMemberManageActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) a.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        // Row 0 is the newest member, x8, and removing it shifts 阿Ken to the end of the first
        // page.
        KindSteps.row(list, 0).findViewById(R.id.delete_member_tv).performClick();
        StandInBackend.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInBackend.settle();
        for (int i = 0; i < 6; i++) { // swiped up to the end, where the next page loads, and to its end
            // Each pass scrolls by one screen height and settles, so a next page asked for at the
            // end loads before the next scroll.
            list.scrollListBy(list.getHeight());
            StandInBackend.settle();
        }
        String shown = KindSteps.shown(list);
        assertTrue(shown, shown.contains("阿Ken") && shown.contains("小美"));
    }

    @Test // 花颜君 let in meanwhile; the list pulled down: 阿Ken's row, now where 小美's own row was, still offers its actions
    public void refreshedMembersKeepTheirActions() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ServerApi.checkApplyUser("m2", "u3", 1);
        MassMemberManageActivity a = Robolectric.buildActivity(MassMemberManageActivity.class,
                MassMemberManageActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2")).setup().get();
        StandInBackend.settle();
        ServerApi.checkApplyUser("m2", "u2", 1);
        // Seven events 10 ms apart: DOWN at y 20, then MOVEs 60 px apart, with y capped at 320
        // from step five on, then UP at y 320 (i 6 caps to 5), a 300 px pull.
        for (int i = 0; i <= 6; i++) // a finger pulls the list down
            a.findViewById(R.id.list_lv).dispatchTouchEvent(MotionEvent.obtain(0, 10 * i,
                    i == 0 ? MotionEvent.ACTION_DOWN : i < 6 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 100, 20 + 60 * Math.min(i, 5), 0));
        StandInBackend.settle();
        ListView list = (ListView) a.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        // After the refresh 花颜君 is at row 0 and 阿Ken at row 1, and his remove action is still
        // shown.
        assertEquals("阿Ken", ((TextView) KindSteps.row(list, 1).findViewById(R.id.name_tv)).getText().toString());
        assertTrue(KindSteps.row(list, 1).findViewById(R.id.delete_member_tv).isShown());
    }

    @Test
    public void blockListShowsTheBlockedUserAndUnblocksHer() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ServerApi.removeBlack("m2", "u3", 1); // as the members screen blocks her
        BlackListManageActivity a = Robolectric.buildActivity(BlackListManageActivity.class,
                BlackListManageActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) a.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        ListAdapter blocked = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Exactly one blocked user shows, 阿Ken.
        assertEquals(1, blocked.getCount());
        assertEquals("阿Ken", ((TextView) KindSteps.row(list, 0).findViewById(R.id.name_tv)).getText().toString());

        KindSteps.row(list, 0).findViewById(R.id.remove_black_tv).performClick();
        StandInBackend.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInBackend.settle();
        // The unblock takes his row out of the adapter, and the backend's block list is empty too.
        assertEquals(0, blocked.getCount());
        assertEquals(0, ((MassMember) ServerApi.getBlackList("m2", 20, 0).obj).users.size());
    }

    @Test
    public void joinRequestsAreLetInAndRefused() throws Exception {
        ListView list = requestRows();
        ListAdapter asking = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Two join requests are pending for m2.
        assertEquals(2, asking.getCount());

        KindSteps.row(list, 0).findViewById(R.id.check_member_tv).performClick(); // let in 花颜君
        StandInBackend.settle();
        // Letting 花颜君 in drops her row at once, and the backend's member list now names her.
        assertEquals(1, asking.getCount());
        assertTrue(members(), members().contains("花颜君"));
        String shown = KindSteps.shown(list); // 阿Ken's row, reused, shows her own age only
        assertTrue(shown, shown.contains("阿Ken|") && shown.contains("95后") && !shown.contains("85后"));
        // Refusing needs the alert's confirm before the request is dropped.
        KindSteps.row(list, 0).findViewById(R.id.delete_member_tv).performClick(); // refuse
        StandInBackend.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInBackend.settle();
        assertEquals(0, asking.getCount());
        // The backend holds no join requests for m2 after the refusal.
        assertEquals(0, ((ApplyUser) ServerApi.getApplyUser("m2", 20, 0).obj).users.size());
    }

    @Test // 花颜君 let in, and 阿Ken's refuse tapped before the answer came: 花颜君's row goes, 阿Ken's stays
    public void theRowLetInGoesThoughAnotherWasTappedMeanwhile() throws Exception {
        ListView list = requestRows();
        // Both taps come before any settle, so the second is made while the first's answer is
        // pending.
        KindSteps.row(list, 0).findViewById(R.id.check_member_tv).performClick(); // let in 花颜君
        KindSteps.row(list, 1).findViewById(R.id.delete_member_tv).performClick(); // 阿Ken's refuse, at once
        StandInBackend.settle();
        // Only 花颜君's row goes; 阿Ken's request is still listed, as the first row.
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("阿Ken", ((TextView) KindSteps.row(list, 0).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test // the group's manage screen, as its page's manage button opens it with the page's detail
    public void manageScreenCountsJoinRequestsAndOpensThem() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // The manage screen is opened with the group's detail as fetched from the backend, not
        // with a slug.
        MassDetail detail = (MassDetail) ServerApi.getMassDetail("m2").obj;
        MassUserManageActivity a = Robolectric.buildActivity(MassUserManageActivity.class,
                MassUserManageActivity.getStartActIntent(RuntimeEnvironment.getApplication(), detail)).setup().get();
        StandInBackend.settle();
        // The count of pending join requests is shown as 2.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_new_massmember_count)).getText().toString());
        a.findViewById(R.id.rl_activity_usermass_new_massmember_manage).performClick();
        // Tapping the join-requests row starts the requests screen with m2's slug as its extra.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMassMemberManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("slug"));
    }
}
