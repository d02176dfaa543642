/*
 * Opens the video list, scrolls it to its end twice so it asks the backend for further pages, and
 * then requires that videoList still holds exactly one video, v1. A page that repeated an item
 * would make the size check fail.
 */
package com.midenix.meila.home.video;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.midenix.meila.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video list pages through the backend's videos: each shows once. */
@RunWith(RobolectricTestRunner.class)
public class VideoListPagesTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void theListShowsEachVideoOnce() throws Exception {
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class,
                VideoActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        StandInBackend.settle();
        ListView list = videos.videoListView;
        // Two rounds, each settled, so that a request made after the first answer is also counted.
        for (int i = 0; i < 2; i++) { // the list scrolled to its end asks for the next page
            list.setSelection(list.getCount() - 1);
            StandInBackend.settle();
        }
        assertEquals(1, videos.videoList.size());
        assertEquals("v1", videos.videoList.get(0).slug);
    }
}
