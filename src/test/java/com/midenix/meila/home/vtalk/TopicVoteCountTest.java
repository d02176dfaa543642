/*
 * Casts a vote on comment c3's page while signed in, then builds the page again and checks the
 * vote as the backend now returns it. The shared open() builds a fresh page each time, so the
 * second read comes from a new load, not from the first page's state.
 */
package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A vote on a comment's page is counted, and the page opened again shows it cast. */
@RunWith(RobolectricTestRunner.class)
public class TopicVoteCountTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @After
    public void signOut() {
        User.clearUser();
    }

    static HuatiPinglunDetailActivity open() throws Exception {
        HuatiPinglunDetailActivity a = Robolectric.buildActivity(HuatiPinglunDetailActivity.class,
                HuatiPinglunDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "c3")).setup().get();
        StandInBackend.settle();
        return a;
    }

    @Test
    public void aVoteIsCountedAndKept() throws Exception {
        Screens.signIn();
        HuatiPinglunDetailActivity page = open();
        // Before voting, the signed-in user has not voted on this topic.
        assertEquals(false, page.topic.vote.is_vote);
        // the vote in the page's list: its first option (豆沙色), then its confirm button
        View vote = Screens.rowWith(page.listView, R.id.confirm_btn, 0);
        TextView first = (TextView) ((ViewGroup) vote.findViewById(R.id.vote_content_layout)).getChildAt(0).findViewById(R.id.tv);
        assertEquals("豆沙色", first.getText().toString());
        // An option must be chosen before confirm_btn sends the vote.
        first.performClick();
        vote.findViewById(R.id.confirm_btn).performClick();
        StandInBackend.settle();

        HuatiVote kept = open().topic.vote;
        assertTrue(kept.is_vote);
        // Worked numbers: with 4 voters, 0.75 means 3 chose 豆沙色 and 0.25 means 1 chose the second
        // option, so this vote made 豆沙色's third.
        assertEquals(4, kept.users_count);
        assertEquals(0.75, kept.options.get(0).value, 0.001); // 豆沙色: 75%
        assertTrue(kept.options.get(0).choosed);
        assertEquals(0.25, kept.options.get(1).value, 0.001);
    }
}
