/*
 * Signs in, opens the comment detail screen for comment c3, walks the list's rows to find the
 * voting widget, picks an option and confirms it. The vote is then checked in three places: the
 * activity's topic model, which of the widget's two children is visible, and what the backend
 * returns for the vote's detail. An @After hook signs the user out after each test.
 */
package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.related.VoteDoVote;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class TopicVoteTest {
    /**
     * As a JUnit rule, StandInBackend wraps each test method; the test reads its server URL at the
     * end to query the stored vote.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @After
    public void signOut() {
        User.clearUser(); // the signed-in user is kept in a static the later tests would see
    }

    /**
     * Depth-first search of the view tree: returns v itself if it is a VoteDoVote, otherwise the
     * first match among its children in child order, or null when the subtree has none.
     */
    static VoteDoVote find(View v) {
        if (v instanceof VoteDoVote)
            return (VoteDoVote) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VoteDoVote found = find(((ViewGroup) v).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void votesOnTheTopicOfAComment() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        HuatiPinglunDetailActivity a = Robolectric.buildActivity(HuatiPinglunDetailActivity.class,
                HuatiPinglunDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "c3")).setup().get();
        StandInBackend.settle();
        VoteDoVote vote = null; // in a row of the list, scrolled to as a user would
        // Stops at the first row that contains a VoteDoVote, or after the adapter's last position.
        for (int p = 0; vote == null && p < a.listView.getAdapter().getCount(); p++)
            vote = find(com.midenix.meila.home.Screens.row(a.listView, p));
        // findViewById returns the first match in tree order, so this taps the first tv under
        // vote_content_layout; the final assertion expects that option's slug vo1a.
        vote.findViewById(R.id.vote_content_layout).findViewById(R.id.tv).performClick();
        vote.findViewById(R.id.confirm_btn).performClick();
        StandInBackend.settle();
        assertTrue(a.topic.vote.is_vote);
        // The results show in place of the voting controls; the backend holds the choice.
        assertEquals(View.GONE, vote.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, vote.getChildAt(1).getVisibility());
        // Reads the vote's stored state from the backend's HTTP endpoint, so the test checks what
        // was sent and not only what the screen shows; the whole body is the failure message.
        String held = IOUtils.toString(new URL(backend.server.getUrl() + "/vtalk/vote/detail?slug=vo1"), "UTF-8");
        assertTrue(held, held.contains("\"option_slugs\":[\"vo1a\"]"));
    }
}
