package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older user pages, against the stand-in backend, signed in as u1. */
@RunWith(RobolectricTestRunner.class)
public class OldUserPagesTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void signIn() {
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
    }

    /** The "me" page shows the user and their feed from the backend; its check-in reaches the backend. */
    @Test
    public void mePageShowsTheFeedAndChecksIn() throws Exception {
        MeActivity activity = Robolectric.buildActivity(MeActivity.class).setup().get();
        StandInBackend.settle();
        // Checks that the page loaded the user and feed from the backend after login.
        assertEquals("小美", activity.nicknameView.getText().toString());
        assertEquals(1, activity.feeds.size());
        assertEquals("小美发布了新话题", activity.feeds.get(0).feed.title);

        activity.checkInView.performClick();
        StandInBackend.settle();
        // The label changes only after settle lets the backend's answer arrive.
        assertEquals(activity.getString(R.string.checked_in), activity.checkInView.getText().toString());
    }

    /** One's own older page shows the user from the backend; its comments cell opens one's comments. */
    @Test
    public void ownPageShowsTheUserAndOpensTheComments() throws Exception {
        UserInfoShow2Activity activity = Robolectric.buildActivity(UserInfoShow2Activity.class,
                UserInfoShow2Activity.getStartActIntent(RuntimeEnvironment.getApplication(), "u1", null)).setup().get();
        StandInBackend.settle();
        assertEquals("小美", activity.nicknameText.getText().toString());

        activity.dataCellOne.performClick();
        // Read straight from the shadow, so the comments screen must start on the click itself.
        assertEquals(UserCommentsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Another user's page shows that user, whom one follows, and their topics from the backend; unfollowing reaches it. */
    @Test
    public void otherUsersPageShowsTheirTopicsAndUnfollows() throws Exception {
        UserOtherInfoShowActivity activity = Robolectric.buildActivity(UserOtherInfoShowActivity.class,
                UserOtherInfoShowActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "u2")).setup().get();
        StandInBackend.settle();
        // u2 is 花颜君 in the backend's data, whom 小美 follows at the start.
        assertEquals("花颜君", activity.nicknameText.getText().toString());
        assertEquals("已关注", activity.followText.getText().toString());
        assertEquals(3, activity.huatiList.size()); // t2, t3 and t8

        activity.followLayout.performClick();
        StandInBackend.settle();
        // Unfollowing must change both the held user's status and the button's label.
        assertEquals(User.SNS_STATUS_NONE, activity.showUser.sns_status);
        assertEquals("关注TA", activity.followText.getText().toString());
    }
}
