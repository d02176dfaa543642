/*
 * Exercises the search screens by starting them as the app does. A source activity fires a jump,
 * StandInBackend.waitForStart captures the intent that jump launched, and that intent builds the
 * search activity. The tabbed search hosts child activities, so its lists are read through the
 * LocalActivityManager's current activity, while the wares' search is read directly. Each test
 * loads the server constants through ServerApi.getServerConst before opening a screen.
 */
package com.midenix.meila.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.product.ClassifyActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search with tabs (topics, products...), and the second-hand wares' search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void tabsShowTopicsThenProducts() throws Exception {
        ServerApi.getServerConst();
        ClassifyActivity from = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        from.jumpToSearchHuatiWithTabs(null, "口红"); // as the home's and clubs' search buttons do
        // waitForStart returns the intent the jump launched, so the search gets exactly the extras
        // the jump set.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        // The current child activity is the selected tab's, and the first tab's list shows without
        // any click.
        String shown = Screens.texts(list(search.getLocalActivityManager().getCurrentActivity(), R.id.listview));
        assertTrue(shown, shown.contains("平价口红试色"));

        // The tab click swaps the current child activity, so the list below is looked up again on
        // the new one.
        search.findViewById(R.id.btn_type2).performClick(); // products
        StandInBackend.settle();
        shown = Screens.texts(list(search.getLocalActivityManager().getCurrentActivity(), R.id.product_list));
        assertTrue(shown, shown.contains("丝绒口红"));
    }

    @Test
    public void waresSearchShowsTheBackendsWares() throws Exception {
        // openWares returns before the first answer arrives, and settle lets that answer fill the
        // list.
        SearchBuyFragmentActivity wares = openWares();
        StandInBackend.settle();
        String shown = Screens.texts(list(wares, R.id.listview));
        assertTrue(shown, shown.contains("保湿精华液 30ml"));
    }

    /** A word searched while the last word's search still loads: the new word's result shows (none here). */
    @Test
    public void aWordSearchedWhileTheLastLoadsShowsItsResult() throws Exception {
        SearchBuyFragmentActivity wares = openWares();
        EditText word = (EditText) wares.findViewById(R.id.txtSearch);
        word.setText("口红");
        // This search starts while the opening search for 精华 is still pending; the later word's
        // empty result must be what ends up shown.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        // The no-result view shown and an empty list area mean the earlier 精华 answer did not
        // overwrite the 口红 result.
        assertEquals(View.VISIBLE, wares.findViewById(R.id.ll_no_result).getVisibility());
        assertEquals("", Shown.texts(wares.findViewById(R.id.rl_list)));
    }

    /** The wares' search for 精华, as the searchwareresult jump opens it; its first answer not yet come. */
    private static SearchBuyFragmentActivity openWares() throws Exception {
        ServerApi.getServerConst();
        // A bare Activity is enough as the jump's source.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The label's name selects the wares' search, and 精华 is the word it searches.
        MeilaJump.jump(from, "精华", MeilaJump.JumpLabel.searchwareresult.name());
        return Robolectric.buildActivity(SearchBuyFragmentActivity.class,
                StandInBackend.waitForStart(from)).setup().get();
    }

    private static ListView list(Activity screen, int id) {
        // AutoLoadListView wraps the ListView, and getRefreshableView unwraps it so its rows can
        // be read; either cast fails if id names another kind of view.
        return (ListView) ((AutoLoadListView) screen.findViewById(id)).getRefreshableView();
    }
}
