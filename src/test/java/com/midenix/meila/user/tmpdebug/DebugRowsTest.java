package com.midenix.meila.user.tmpdebug;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.user.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugRowsTest {
    @Rule public StandInBackend backend = new StandInBackend();

    static void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " " + id + " h=" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup && ind.length() < 30) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test public void atten() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ServerApi.addFollow("u3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAttenActivity.class);
        intent.putExtra("user", User.getLocalUser());
        intent.putExtra("user list type", 3);
        Activity a = Robolectric.buildActivity(UserAttenActivity.class, intent).setup().get();
        StandInBackend.settle();
        dump(a.getWindow().getDecorView(), "");
    }

    @Test public void settings() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        UserInfoSettingActivity settings = Robolectric.buildActivity(UserInfoSettingActivity.class,
                UserInfoSettingActivity.getStartActIntent(RuntimeEnvironment.getApplication(), User.getLocalUser(), 2)).setup().get();
        ListView cells = (ListView) settings.findViewById(android.R.id.list);
        cells.setSelection(cells.getAdapter().getCount() - 1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("DBG count=" + cells.getAdapter().getCount() + " first=" + cells.getFirstVisiblePosition() + " children=" + cells.getChildCount());
        dump(settings.getWindow().getDecorView(), "");
    }
}
