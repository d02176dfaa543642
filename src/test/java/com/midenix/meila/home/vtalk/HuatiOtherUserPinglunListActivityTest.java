package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The older all-comments screen of a topic, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HuatiOtherUserPinglunListActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** It lists the topic's comments from the backend, and a comment sent reaches it and tops the list. */
    @Test
    public void listsTheCommentsAndSendsOne() throws Exception {
        Topic topic = (Topic) ServerApi.getHuati("t1", null, 0).obj;
        HuatiOtherUserPinglunListActivity activity = Robolectric.buildActivity(HuatiOtherUserPinglunListActivity.class,
                HuatiOtherUserPinglunListActivity.getStartActIntent(org.robolectric.RuntimeEnvironment.getApplication(), topic)).setup().get();
        StandInBackend.settle();
        assertEquals(2, activity.pinglunAdapter.getCount());
        assertEquals("c2", activity.pinglunList.get(0).slug);

        // Saving this commenter's user makes it the local user the send goes out as.
        activity.pinglunList.get(0).user.save(); // signed in as a commenter
        activity.inputEdit.setText("散粉也不错");
        activity.findViewById(R.id.btn_submit).performClick();
        StandInBackend.settle();

        assertEquals(3, activity.pinglunAdapter.getCount());
        // The sent comment goes to index 0, the top of the list, not to its end.
        assertEquals("散粉也不错", activity.pinglunList.get(0).content);
        // A page size of 15 covers all three comments, so the count is exact.
        assertEquals(3, ((List<?>) ServerApi.getOtherUserHuatiPinglunList("t1", 0, 15).obj).size());
    }
}
