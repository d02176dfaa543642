package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.usermass.MassMemberManageActivity;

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

/** A group's members, from the group's manage screen: one is put on the block list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassMemberManageTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @After
    public void signOut() {
        User.clearUser();
    }

    @Test
    public void blocksMember() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save(); // 小美, who made m2
        Intent intent = MassMemberManageActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2");
        MassMemberManageActivity a = Robolectric.buildActivity(MassMemberManageActivity.class, intent).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) a.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        ListAdapter members = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, members.getCount());
        assertEquals("阿Ken", ((TextView) members.getView(1, null, list).findViewById(R.id.name_tv)).getText().toString());

        members.getView(1, null, list).findViewById(R.id.add_to_black_tv).performClick();
        StandInBackend.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInBackend.settle();
        assertEquals(1, members.getCount());
        String blocked = new Scanner(new URL(backend.server.getUrl() + "/circle/black/list?circle_slug=m2").openStream(), "UTF-8").next();
        assertTrue(blocked, blocked.contains("\"user_slug\":\"u3\""));
    }
}
