package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineHomeTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The page shows the user as the backend holds them, not the stale copy kept on the phone. */
    @Test
    public void showsTheSignedInUsersPage() throws Exception {
        User me = (User) ServerApi.loginBySms("13800000001", "1234", null).obj;
        me.nickname = "stale";
        me.save();
        MineHomeActivity home = Robolectric.buildActivity(MineHomeActivity.class,
                MineHomeActivity.getStartActIntent(RuntimeEnvironment.getApplication(), me.slug, me.nickname)).setup().get();
        StandInBackend.settle();
        assertEquals("小美", ((TextView) home.findViewById(R.id.user_name_tv)).getText().toString());
    }
}
