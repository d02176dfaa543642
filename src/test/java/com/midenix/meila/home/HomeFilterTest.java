/*
 * Checks that the home filter screen lists the backend's course tags in a grid, and that clicking
 * a tag starts another screen carrying that tag.
 */
package com.midenix.meila.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.CourseTag;
import com.midenix.meila.bean.HomeTag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home filter: the backend's course tags, one of which opens its topics. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilterTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheCourseTagsAndATagOpensItsPage() throws Exception {
        // The server settings must be loaded before the screen is built, as the splash screen
        // would have done.
        Screens.afterSplash();
        HomeFilterActivity filter = Robolectric.buildActivity(HomeFilterActivity.class,
                HomeFilterActivity.getStartActIntent(RuntimeEnvironment.getApplication(), new HomeTag())).setup().get();
        StandInBackend.settle();
        GridView tags = (GridView) filter.findViewById(R.id.gv_home_filter_tag1);
        // Screens.textOf ends each text with "|", so a cell holding one label reads "底妆|".
        assertEquals("底妆|", Screens.textOf(tags.getChildAt(0)));
        assertEquals("眉毛|", Screens.textOf(tags.getChildAt(1)));
        // Clicking position 1 picks the second tag. The started intent carries that tag as a
        // serializable CourseTag under "slug".
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        CourseTag picked = (CourseTag) shadowOf(filter).getNextStartedActivity().getSerializableExtra("slug");
        assertEquals("眉毛", picked.title);
    }
}
