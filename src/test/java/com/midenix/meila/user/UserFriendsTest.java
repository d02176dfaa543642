/*
 * Tests the follow lists, recommendations, user search and choice of inviter, each opened for the
 * user signed in by @Before. open builds a list screen with the local User and a list type extra,
 * then settles. rows and names read the user rows back from the embedded ListView, skipping
 * children without the user-info view. Follow actions are checked by reopening the followees list,
 * type 3, and comparing its names in order.
 */
package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The friends screen's two lists (UserFriendActivity hosts them with these extras), as 小美 sees them. */
@RunWith(RobolectricTestRunner.class)
public class UserFriendsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void signIn() {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
    }

    /**
     * The type picks the list: these tests pass 3 for followees, 2 for fans and 1 for the search.
     */
    private <T extends Activity> T open(Class<T> list, int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), list);
        intent.putExtra("user", User.getLocalUser());
        intent.putExtra("user list type", type);
        // setup takes the screen to resumed and visible, then settle lets the backend's answer
        // fill it.
        T screen = Robolectric.buildActivity(list, intent).setup().get();
        StandInBackend.settle();
        return screen;
    }

    /** The list's user rows as the screen shows them: a name and a follow button each. */
    private static List<View> rows(Activity screen) {
        // The list container holds the actual ListView under android.R.id.list.
        ListView list = (ListView) screen.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        List<View> rows = new ArrayList<View>();
        // Only children currently laid out are visited, so rows beyond those are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.ll_user_info);
            // Children without ll_user_info, such as headers, are skipped.
            if (row != null)
                rows.add(row);
        }
        return rows;
    }

    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<String>();
        // Names follow the rows' display order, and the assertions compare the whole list's
        // toString, such as "[a, b]" for two rows.
        for (View row : rows(screen))
            names.add(((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        return names;
    }

    @Test
    public void listsFolloweesAndFans() throws Exception {
        assertEquals("[花颜君]", names(open(UserAttenActivity.class, 3)).toString());
        assertEquals("[阿Ken]", names(open(UserFansActivity.class, 2)).toString());
    }

    @Test
    public void followsAFanBack() throws Exception {
        UserFansActivity fans = open(UserFansActivity.class, 2);
        // Clicking follow_layout on the first fan's row follows that fan back.
        rows(fans).get(0).findViewById(R.id.follow_layout).performClick();
        StandInBackend.settle();
        // The followees list, reopened fresh, shows both users in this order.
        assertEquals("[阿Ken, 花颜君]", names(open(UserAttenActivity.class, 3)).toString());
    }

    /** The "public friends" jump opens the recommendations; following one makes them a followee. */
    @Test
    public void followsARecommendedUser() throws Exception {
        UserRecommendActivity recommend = Robolectric.buildActivity(UserRecommendActivity.class,
                UserRecommendActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        // Exactly one user is recommended, and that row is followed next.
        assertEquals("[阿Ken]", names(recommend).toString());
        rows(recommend).get(0).findViewById(R.id.follow_layout).performClick();
        StandInBackend.settle();
        assertEquals("[阿Ken, 花颜君]", names(open(UserAttenActivity.class, 3)).toString());
    }

    /** The friends screen's search finds users by name. */
    @Test
    public void searchesUsersByName() throws Exception {
        FriendSearchActivity search = open(FriendSearchActivity.class, 1);
        EditText keyword = (EditText) search.findViewById(R.id.txtSearch);
        keyword.setText("花颜");
        // The search runs on the IME search action, not as the text changes.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        assertEquals("[花颜君]", names(search).toString());
    }

    /** A list opened without the user it lists (as a profile not yet loaded opens it) closes, and without a crash. */
    @Test
    public void aListOpenedWithoutItsUserCloses() throws Exception {
        // Each screen is only created, not set up, so finishing must start inside onCreate.
        for (Class<? extends Activity> list : Arrays.asList(UserFansActivity.class, UserAttenActivity.class,
                UserInviteSelectActivity.class, UserRecommendActivity.class)) {
            // Only the list type extra is set, with no user.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), list).putExtra("user list type", 2);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(list, intent).create();
            // The class's simple name labels which screen failed to finish.
            assertTrue(list.getSimpleName(), screen.get().isFinishing());
            // Destroying each screen also checks that tearing down a half-built screen throws
            // nothing.
            screen.destroy();
        }
    }

    /** The settings' invite entry lists one's followees; the one picked and confirmed becomes the inviter. */
    @Test
    public void setsAFolloweeAsInviter() throws Exception {
        // Type 3 makes the invite picker list the followees.
        UserInviteSelectActivity invite = open(UserInviteSelectActivity.class, 3);
        ((ViewGroup) rows(invite).get(0)).getChildAt(0).performClick();
        // The confirmation dialog's ok button, found through the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        StandInBackend.settle();
        // RESULT_OK tells the caller a choice was made.
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        // getInviteUser(false) reads the inviter back from the backend; u2 is the slug of the
        // first followee row.
        assertEquals("u2", ((User) ServerApi.getInviteUser(false).obj).slug);
    }
}
