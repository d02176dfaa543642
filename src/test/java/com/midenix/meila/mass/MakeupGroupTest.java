/*
 * Opens the makeup group m3 and checks its fragment, its title and its topic row, then the style
 * selector and the artist list that its buttons start. The list and rows helpers are shared with
 * CommonGroupTest: list finds the ListView inside a container view, and rows counts only the item
 * rows the list draws, leaving out headers and footers.
 */
package com.midenix.meila.mass;

import static com.midenix.meila.mass.KindSteps.openGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.mass.beautymakeup.BeautyMakeupFragment;
import com.midenix.meila.mass.beautymakeup.BeautyMakeupStyleSelectActivity;
import com.midenix.meila.mass.beautymakeup.MakeupArtistActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The makeup group's page (jump_label "makeup"): its topics, its style selection and its artists. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MakeupGroupTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The given id is a container, and the ListView inside it carries the framework id
     * android.R.id.list; the cast fails if that view is not a ListView.
     */
    static ListView list(android.app.Activity a, int id) {
        return (ListView) a.findViewById(id).findViewById(android.R.id.list);
    }

    /** The item rows that the list shows (after its headers), as the screen draws them. */
    static int rows(ListView list) {
        return KindSteps.rows(list).size();
    }

    @Test
    public void pageListsTopicsAndSelectingAStyleShowsItsTopics() throws Exception {
        MassDetailFragmentActivity page = openGroup("m3");
        // The page picks its fragment by the group's kind, so m3 must produce
        // BeautyMakeupFragment.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.rl_base_fragmentactivity_fragment) instanceof BeautyMakeupFragment);
        assertEquals("化妆圈", ((TextView) page.findViewById(R.id.tv_mass_title)).getText().toString());
        assertEquals(1, rows(list(page, R.id.data_listview)));

        page.findViewById(R.id.iv_makeup_style).performClick();
        Intent styles = shadowOf(page).getNextStartedActivity();
        BeautyMakeupStyleSelectActivity select = Robolectric.buildActivity(BeautyMakeupStyleSelectActivity.class, styles).setup().get();
        StandInBackend.settle();
        ListView styleList = list(select, R.id.list_lv);
        assertEquals(2, rows(styleList));
        styleList.performItemClick(null, styleList.getHeaderViewsCount() + 1, 0); // 欧美
        StandInBackend.settle();
        // Picking a style shows the selector's topic list, which then draws one row.
        assertEquals(View.VISIBLE, select.findViewById(R.id.data_listview).getVisibility());
        assertEquals(1, rows(list(select, R.id.data_listview)));
    }

    @Test
    public void artistsOpenFromThePage() throws Exception {
        MassDetailFragmentActivity page = openGroup("m3");
        // iv_makeup_manicurist starts MakeupArtistActivity, whose intent is read back through
        // getNextStartedActivity.
        page.findViewById(R.id.iv_makeup_manicurist).performClick();
        MakeupArtistActivity artists = Robolectric.buildActivity(MakeupArtistActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        ListView list = list(artists, R.id.list_lv);
        assertEquals(1, rows(list));
        // row counts from the first item after the headers and adjusts for the first visible
        // position, so index 0 is the first artist.
        View row = KindSteps.row(list, 0);
        assertEquals("花颜君", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
    }
}
