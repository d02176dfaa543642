package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;

import com.midenix.meila.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsTopicWithItsComments() throws Exception {
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "t1")).setup().get();
        StandInBackend.settle();
        StandInBackend.settle();
        System.out.println("HUATI " + (a.huati == null ? null : a.huati.title));
        System.out.println("HOMEPAGE " + a.homepageData);
        System.out.println("COMMENTS " + a.commentsAdapter.getCount());
        assertEquals(2, a.commentsAdapter.getCount());
    }
}
