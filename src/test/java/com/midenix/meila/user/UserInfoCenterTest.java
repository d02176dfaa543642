/*
 * Signs in as the fixture's first user, opens UserInfoCenterActivity for user u3 and reads the
 * header, which is the list's first child. It then taps the follow button in the header and checks
 * the result by asking the backend for u1's followees.
 */
package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's page (opened from a user's name or avatar anywhere), as 小美 sees 阿Ken's. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCenterTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsAnotherUserAndFollowsThem() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        UserInfoCenterActivity page = Robolectric.buildActivity(UserInfoCenterActivity.class,
                UserInfoCenterActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "u3")).setup().get();
        StandInBackend.settle();
        // The screen's list sits inside the view list_lv, under the platform's list id.
        ListView list = (ListView) page.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        View header = list.getChildAt(0);
        assertEquals("阿Ken", ((TextView) header.findViewById(R.id.user_name_tv)).getText().toString());

        header.findViewById(R.id.rl_favor_add).performClick();
        StandInBackend.settle();
        // The follow is checked in the backend through ServerApi, not on the screen, so it proves
        // that the tap reached the server.
        List<?> followees = (List<?>) ServerApi.getUserAttensList("u1", 0, 20).obj;
        // Two followees are expected after the tap, with 阿Ken first.
        assertEquals(2, followees.size());
        assertTrue(((User) followees.get(0)).nickname.equals("阿Ken"));
    }
}
