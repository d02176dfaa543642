/*
 * Opens the course home from the intent that MeilaJump builds for the course jump, and the makeup
 * compilation from its own intent factory, each after Screens.afterSplash. Each page loads from
 * the backend rule before its list is read. Rows are compared through Screens.textOf, whose
 * expected strings put a bar after each text, as in 底妆|.
 */
package com.midenix.meila.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course home and the makeup compilation, as their jumps open them. */
@RunWith(RobolectricTestRunner.class)
public class CourseAndCompilationTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theCourseHomeListsTheCourses() throws Exception {
        Screens.afterSplash();
        CourseHomeActivity courses = Robolectric.buildActivity(CourseHomeActivity.class,
                MeilaJump.jumpIntent(RuntimeEnvironment.getApplication(), "", "course")).setup().get();
        StandInBackend.settle();
        // The real ListView sits inside the AutoLoadListView and is reached with
        // getRefreshableView.
        ListView list = (ListView) ((AutoLoadListView) courses.findViewById(R.id.listview)).getRefreshableView();
        // the list's header, the one course, the end
        assertEquals(3, list.getAdapter().getCount());
        // Row 1, right after the header, is the one course with its title and counts.
        assertEquals("新手画眉教程|花颜君|3参与|40访问|", Screens.textOf(Screens.row(list, 1)));

        // the title opens the drop-down panel of the course tags
        courses.findViewById(R.id.title_tv).performClick();
        StandInBackend.settle();
        GridView tags = (GridView) courses.findViewById(R.id.tag1list);
        // isShown confirms that the tag grid's panel became visible after the title click.
        assertTrue(tags.isShown());
        // Tags appear in the backend's order: 底妆 at row 0, then 眉毛.
        assertEquals("底妆|", Screens.textOf(Screens.row(tags, 0)));
        assertEquals("眉毛|", Screens.textOf(Screens.row(tags, 1)));
    }

    @Test
    public void theCompilationShowsItsTagsAndSteps() throws Exception {
        Screens.afterSplash();
        MakeupCompilationActivity compilation = Robolectric.buildActivity(MakeupCompilationActivity.class,
                MakeupCompilationActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        // The compilation's list is the AutoLoadListView lv_product, unwrapped the same way as the
        // course list.
        ListView list = (ListView) ((AutoLoadListView) compilation.findViewById(R.id.lv_product)).getRefreshableView();
        // the hot tags' title and grid, the steps' title and grid
        assertEquals("热门标签|", Screens.textOf(Screens.row(list, 0)));
        // The steps' title sits at row 3, after the rows of the hot tags.
        assertEquals("化妆步骤|", Screens.textOf(Screens.row(list, 3)));
    }
}
