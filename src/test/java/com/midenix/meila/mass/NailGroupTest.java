/*
 * Covers the nail group m5, whose page is built around a NailFragment. The tests follow the page's
 * buttons to style selection, the DIY course, the manicurist list and one manicurist's nails. Each
 * screen is built from the intent the page started, given a settle, and then checked by row
 * counts. The list helpers are shared statics from MakeupGroupTest and KindSteps.
 */
package com.midenix.meila.mass;

import static com.midenix.meila.mass.KindSteps.openGroup;
import static com.midenix.meila.mass.MakeupGroupTest.list;
import static com.midenix.meila.mass.MakeupGroupTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.mass.nailmass.ManicuristBeautyNailActivity;
import com.midenix.meila.mass.nailmass.ManicuristListActivity;
import com.midenix.meila.mass.nailmass.NailDiyCourseActivity;
import com.midenix.meila.mass.nailmass.NailFragment;
import com.midenix.meila.mass.nailmass.NailStyleSelectActivity;
import com.midenix.meila.widget.pla.xlist.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The nail group's page (jump_label "beautynail"): its nails, style selection, DIY course and manicurists. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NailGroupTest {
    /**
     * Serves group m5 with one nail, two styles, one manicurist and that manicurist's nails.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Counts what the adapter of a screen's data_listview holds; several nail screens share that
     * id.
     */
    private static int nails(android.app.Activity a) {
        return ((XListView) a.findViewById(R.id.data_listview)).getAdapter().getCount();
    }

    /**
     * Tests the page's own list, then style selection, then the DIY course, each from the page's
     * button.
     */
    @Test
    public void pageListsNailsAndSelectingAStyleShowsItsNails() throws Exception {
        MassDetailFragmentActivity page = openGroup("m5");
        // The group's page hosts a NailFragment for this group, which is what puts the nail
        // buttons on the page.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.rl_base_fragmentactivity_fragment) instanceof NailFragment);
        assertEquals("美甲圈", ((TextView) page.findViewById(R.id.tv_mass_title)).getText().toString());
        // The page lists the group's single nail.
        assertEquals(1, nails(page));

        page.findViewById(R.id.iv_nail_style).performClick();
        NailStyleSelectActivity select = Robolectric.buildActivity(NailStyleSelectActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        ListView styles = list(select, R.id.list_lv);
        // Two styles are offered.
        assertEquals(2, rows(styles));
        assertEquals(View.GONE, select.findViewById(R.id.data_listview).getVisibility()); // the tags show until one is picked
        // Position getHeaderViewsCount() is the first style row after any header views.
        styles.performItemClick(null, styles.getHeaderViewsCount(), 0); // 法式
        StandInBackend.settle();
        assertEquals(View.VISIBLE, select.findViewById(R.id.data_listview).getVisibility());
        // Once a style is picked, the nail list becomes visible and shows that style's one nail.
        assertEquals(1, nails(select));

        page.findViewById(R.id.iv_nail_diy).performClick();
        NailDiyCourseActivity diy = Robolectric.buildActivity(NailDiyCourseActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        assertEquals(1, nails(diy));
    }

    /**
     * Tests the manicurist list and opening one manicurist's nails from its row.
     */
    @Test
    public void manicuristsListAndOpenOnesNails() throws Exception {
        MassDetailFragmentActivity page = openGroup("m5");
        page.findViewById(R.id.iv_nail_manicurist).performClick();
        ManicuristListActivity masters = Robolectric.buildActivity(ManicuristListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        ListView list = list(masters, R.id.list_lv);
        // Exactly one manicurist, whose name is checked on the next row lookup.
        assertEquals(1, rows(list));
        View row = KindSteps.row(list, 0);
        assertEquals("阿Ken", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());

        // The row's nails control starts the next screen from the list activity, so waitForStart
        // watches masters rather than the page.
        row.findViewById(R.id.ll_nail).performClick();
        ManicuristBeautyNailActivity hers = Robolectric.buildActivity(ManicuristBeautyNailActivity.class, StandInBackend.waitForStart(masters)).setup().get();
        StandInBackend.settle();
        // That manicurist has one nail.
        assertEquals(1, rows(list(hers, R.id.list_lv)));
    }
}
