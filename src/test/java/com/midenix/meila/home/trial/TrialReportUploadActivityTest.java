/*
 * Checks the trial report screen for group m1. Text that is too short is not published, while a
 * longer text is posted as a topic and closes the screen. The number of u1's topics, read back
 * through the API, measures what was sent.
 */
package com.midenix.meila.home.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The older trial report screen, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class TrialReportUploadActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** A report of enough text is published as a topic of the group and the screen closes; a short one is not sent. */
    @Test
    public void publishesTheReportAsATopic() throws Exception {
        // Loads the server settings before signing in, as the splash screen would.
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        MassItem group = new MassItem();
        group.slug = "m1";
        group.title = "美妆交流圈";
        TrialReportUploadActivity activity = Robolectric.buildActivity(TrialReportUploadActivity.class,
                TrialReportUploadActivity.getStartActIntent(Robolectric.buildActivity(android.app.Activity.class).get(), group, "tr1")).setup().get();

        activity.contentInput.setText("好用");
        activity.submitButton.performClick();
        StandInBackend.settle();
        // "好用" is too short, so u1 still has only one topic.
        assertEquals(1, ((List<?>) ServerApi.getUserTopicList("u1", 0, 10).obj).size());

        activity.contentInput.setText("用了两周，很保湿");
        activity.submitButton.performClick();
        StandInBackend.settle();
        // The longer text adds a second topic and finishes the screen.
        assertEquals(2, ((List<?>) ServerApi.getUserTopicList("u1", 0, 10).obj).size());
        assertTrue(activity.isFinishing());
    }
}
