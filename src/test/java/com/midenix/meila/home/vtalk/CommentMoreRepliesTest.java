package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * A topic's comment with more replies shows the way to them, which loads the comment as its own
 * page does (the comment and its topic, whose poll that page shows).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentMoreRepliesTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aCommentsMoreRepliesLoadTheComment() throws Exception {
        // The page smooth-scrolls to its comments; frames then follow the clock, one each 16 ms.
        ShadowChoreographer.setPaused(true);
        // With frames paused, each frame comes only as the clock advances, 16 ms apart. Settling
        // then drives the smooth scroll.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opened through MeilaJump like the feed does. waitForStart hands over the intent it
        // started.
        MeilaJump.jump(from, "t2", MeilaJump.JumpLabel.vtalk.name()); // as the home feed opens it
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        // Settled twice, as the other topic-page tests do, before the list is searched.
        StandInBackend.settle();
        ViewGroup replies = null;
        // A ListView only has children for rows on screen. So each position is scrolled into view
        // before its children are searched for the comment.
        for (int i = 0; replies == null && i < topic.contentListView.getAdapter().getCount(); i++) {
            topic.contentListView.setSelection(i); // scrolled down to the comments
            StandInBackend.settle();
            for (int k = 0; replies == null && k < topic.contentListView.getChildCount(); k++)
                if (Shown.find(topic.contentListView.getChildAt(k), "投豆沙色") != null)
                    replies = (ViewGroup) topic.contentListView.getChildAt(k).findViewById(R.id.view_comment_reply_container);
        }
        assertTrue(Shown.texts(replies), Shown.texts(replies).contains("豆沙色更日常"));
        // The container's last child is the way to the other replies. It is visible only while
        // more exist.
        View more = replies.getChildAt(replies.getChildCount() - 1); // the arrow to the comment's other replies
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        StandInBackend.settle();
        // Once loaded, that last child is hidden. The reply shown before must still be there after
        // the load.
        assertEquals(View.GONE, replies.getChildAt(replies.getChildCount() - 1).getVisibility()); // all of them shown
        assertTrue(Shown.texts(replies), Shown.texts(replies).contains("豆沙色更日常"));
    }
}
