package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.ChildActivityShadow;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.HostConfig;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.search.SearchActivity;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Finding users: the search screen's user tab, and picking fans to mention. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChildActivityShadow.class)
public class UserSearchTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void signIn() {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
    }

    /** The search screen (as the home toolbar opens it, without a keyword): the user tab searches for the typed name. */
    @Test
    public void theUserTabFindsUsersByName() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        StandInBackend.settle();
        ((EditText) search.findViewById(R.id.txtSearch)).setText("花颜");
        search.findViewById(R.id.btn_type3).performClick();
        StandInBackend.settle();
        UserSearchActivity users = (UserSearchActivity) search.getLocalActivityManager().getActivity("tab3");
        assertEquals(1, users.users.size());
        String rows = UserMessagesTest.rowTexts(users, R.id.list_lv);
        assertTrue(rows, rows.contains("花颜君"));
    }

    /** The network gone as the user tab searches, the list pulled down once it is back searches the same name again. */
    @Test
    public void aPullAfterAFailedSearchSearchesAgain() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        StandInBackend.settle();
        ServerSocket free = new ServerSocket(0);
        HostConfig.setHostUrl("http://127.0.0.1:" + free.getLocalPort()); // the network is gone
        free.close();
        ((EditText) search.findViewById(R.id.txtSearch)).setText("花颜");
        search.findViewById(R.id.btn_type3).performClick();
        StandInBackend.settle();
        HostConfig.setHostUrl(backend.server.getUrl()); // and back
        UserSearchActivity users = (UserSearchActivity) search.getLocalActivityManager().getActivity("tab3");
        View list = users.findViewById(R.id.list_lv);
        for (int i = 0; i <= 6; i++) // a finger pulls the list down
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i,
                    i == 0 ? MotionEvent.ACTION_DOWN : i < 6 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 100, 20 + 60 * Math.min(i, 5), 0));
        StandInBackend.settle();
        String rows = UserMessagesTest.rowTexts(users, R.id.list_lv);
        assertTrue(rows, rows.contains("花颜君"));
    }

    /** The mention picker (opened without picked users) lists one's fans; the tapped ones go back to the writer. */
    @Test
    public void picksFansToMention() throws Exception {
        UserChooseActivity choose = Robolectric.buildActivity(UserChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserChooseActivity.class)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) choose.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        choose.findViewById(R.id.right_btn).performClick();
        @SuppressWarnings("unchecked")
        List<User> picked = (List<User>) shadowOf(choose).getResultIntent().getSerializableExtra("user list");
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(1, picked.size());
        assertEquals("阿Ken", picked.get(0).nickname);
    }
}
