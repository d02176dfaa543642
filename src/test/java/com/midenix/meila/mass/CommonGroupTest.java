/*
 * Checks the common group's page m6 and the three screens its buttons start: the tag selector, one
 * tag's topic list, and the experts list, from which each expert's works page opens. Screens are
 * built with KindSteps.openGroup or the local open helper, each of which settles the backend
 * before counts are read. Row counts come from MakeupGroupTest.rows, which counts only drawn item
 * rows. Topic counts come from the data list's adapter.
 */
package com.midenix.meila.mass;

import static com.midenix.meila.mass.KindSteps.openGroup;
import static com.midenix.meila.mass.MakeupGroupTest.list;
import static com.midenix.meila.mass.MakeupGroupTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.mass.commonmass.CommonExportsActivity;
import com.midenix.meila.mass.commonmass.CommonMassFragment;
import com.midenix.meila.mass.commonmass.CommonStyleSelectActivity;
import com.midenix.meila.mass.commonmass.CommonTagContentsActivity;
import com.midenix.meila.mass.commonmass.CommonWorksActivity;
import com.midenix.meila.widget.pla.xlist.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The common group's page (jump_label "vcircle"): its topics and the three buttons its answer sends. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommonGroupTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * setup() creates, starts and resumes the screen, and settling afterwards lets its first load
     * arrive before the caller asserts on it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        StandInBackend.settle();
        return a;
    }

    /**
     * Takes the count from the adapter of data_listview rather than from drawn rows, so entries
     * not yet scrolled into view still count.
     */
    private static int topics(Activity a) {
        return ((XListView) a.findViewById(R.id.data_listview)).getAdapter().getCount();
    }

    @Test
    public void pageListsTopicsAndItsTagsSelectAndOpenTheirTopics() throws Exception {
        MassDetailFragmentActivity page = openGroup("m6");
        // The page picks its fragment by group kind, and for m6 it must be CommonMassFragment.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.rl_base_fragmentactivity_fragment) instanceof CommonMassFragment);
        assertEquals(1, topics(page));

        page.findViewById(R.id.iv_nail_style).performClick(); // the third button: the tag list
        // getNextStartedActivity returns the intent that the tap started, so the selector is built
        // from the page's own intent.
        CommonStyleSelectActivity select = open(CommonStyleSelectActivity.class, shadowOf(page).getNextStartedActivity());
        ListView tags = list(select, R.id.list_lv);
        assertEquals(2, rows(tags));
        assertEquals(View.GONE, select.findViewById(R.id.data_listview).getVisibility()); // the tags show until one is picked
        tags.performItemClick(null, tags.getHeaderViewsCount(), 0); // 敏感肌
        StandInBackend.settle();
        assertEquals(View.VISIBLE, select.findViewById(R.id.data_listview).getVisibility());
        // Once a tag is picked, the topic list shows one topic for it.
        assertEquals(1, topics(select));

        page.findViewById(R.id.iv_nail_diy).performClick(); // the second: one tag's topics
        assertEquals(1, topics(open(CommonTagContentsActivity.class, shadowOf(page).getNextStartedActivity())));
    }

    @Test
    public void expertsListAndOpenEachOnesWorks() throws Exception {
        MassDetailFragmentActivity page = openGroup("m6");
        page.findViewById(R.id.iv_nail_manicurist).performClick(); // the first: the experts
        CommonExportsActivity experts = open(CommonExportsActivity.class, shadowOf(page).getNextStartedActivity());
        ListView list = list(experts, R.id.list_lv);
        assertEquals(2, rows(list));
        View row = KindSteps.row(list, 0);
        assertEquals("花颜君", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());

        // A row's ll_nail opens that expert's works. This intent is obtained with waitForStart,
        // while the page's buttons are read at once with getNextStartedActivity.
        row.findViewById(R.id.ll_nail).performClick();
        CommonWorksActivity works = open(CommonWorksActivity.class, StandInBackend.waitForStart(experts));
        assertEquals(1, rows(list(works, R.id.list_lv)));

        KindSteps.row(list, 1).findViewById(R.id.ll_nail).performClick(); // the second expert: her own page
        CommonWorksActivity second = open(CommonWorksActivity.class, StandInBackend.waitForStart(experts));
        // If Shown.find returns null, the header's texts from Shown.texts become the failure
        // message.
        assertNotNull(Shown.texts(second.findViewById(R.id.header)), Shown.find(second.findViewById(R.id.header), "阿Ken的作品"));
        // The second expert's page draws no works rows.
        assertEquals(0, rows(list(second, R.id.list_lv)));
    }
}
