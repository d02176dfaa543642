package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The products' search: hot words, suggestions as one types, history; a category's results filtered by brand. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void hotWordsSuggestionsAndHistory() throws Exception {
        ServerApi.getServerConst();
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        // Tapping the category screen's search box starts the search screen, and open() builds it
        // from that started intent.
        classify.findViewById(R.id.txtSearch).performClick();
        ProductSearchActivity search = open(classify);
        GridView hot = (GridView) search.findViewById(R.id.gv_hot_search);
        assertEquals(2, hot.getAdapter().getCount()); // 粉底液, 口红

        // A single character is enough to ask for suggestions, and settle lets the response fill
        // keyword_list.
        search.searchLayout.searchEdit.setText("口");
        StandInBackend.settle();
        ListView words = (ListView) search.findViewById(R.id.keyword_list);
        assertTrue(Screens.texts(words).contains("口红"));
        // The check above only needs 口红 somewhere in the list, but this taps row 0, and the
        // results below are checked for a foundation, so the search runs on the tapped row's word.
        words.performItemClick(null, 0, 0); // 粉底液
        StandInBackend.settle();
        // AutoLoadListView wraps the real list, and getRefreshableView returns the inner ListView
        // whose rows Screens.texts reads.
        ListView results = (ListView) ((AutoLoadListView) search.findViewById(R.id.product_list)).getRefreshableView();
        String shown = Screens.texts(results);
        assertTrue(shown, shown.contains("水润粉底液"));

        // Only the search screen is finished; the category screen stays alive, so its search box
        // can start a fresh search screen.
        search.finish();

        classify.findViewById(R.id.txtSearch).performClick();
        search = open(classify);
        shown = Screens.texts((ListView) search.findViewById(R.id.history_list));
        assertTrue(shown, shown.contains("粉底液"));
    }

    @Test
    public void categoryResultsFilterByBrand() throws Exception {
        ServerApi.getServerConst();
        ServerApi.getAllTree(); // the tree of categories and brands, which the app loads once a run
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        // The category list must be filled before row 0 can be tapped.
        StandInBackend.settle();
        ((AdapterView<?>) classify.findViewById(R.id.lv_category)).performItemClick(null, 0, 0); // 底妆
        // The category tap starts the result screen, and waitForStart hands back that intent.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                StandInBackend.waitForStart(classify)).setup().get();
        StandInBackend.settle();
        ListView products = (ListView) ((AutoLoadListView) result.findViewById(R.id.product_list)).getRefreshableView();
        assertTrue(Screens.texts(products).contains("水润粉底液"));

        TextView brand = (TextView) result.findViewById(R.id.tv_tab_brand);
        brand.performClick(); // the brands that came with the results
        // brand_list_layout holds two lists: child 1 has the brand names and child 0 their group
        // letters.
        ListView brands = (ListView) ((ViewGroup) result.findViewById(R.id.brand_list_layout)).getChildAt(1);
        String shown = Screens.texts(brands);
        assertTrue(shown, shown.contains("花漾") && shown.contains("素颜"));
        shown = Screens.texts((ListView) ((ViewGroup) result.findViewById(R.id.brand_list_layout)).getChildAt(0));
        assertTrue(shown, shown.contains("H") && shown.contains("S")); // their groups, beside them
        brand.performClick(); // tapped again, the brands go away
        assertFalse(brands.isShown());
        brand.performClick();
        // Picking a brand renames the tab to it and reloads the results, and the foundation must
        // still be among the filtered products.
        brands.performItemClick(null, 2, 2);
        StandInBackend.settle();
        assertEquals("花漾", brand.getText().toString());
        assertTrue(Screens.texts(products).contains("水润粉底液"));
    }

    @Test
    public void aTagLinkShowsThatTagsProducts() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A tagproductlist jump with tag "7" starts the result screen straight from a plain
        // activity, with no category screen involved.
        MeilaJump.jump(from, "7", MeilaJump.JumpLabel.tagproductlist.name());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        String shown = Screens.texts(((AutoLoadListView) result.findViewById(R.id.product_list)).getRefreshableView());
        assertTrue(shown, shown.contains("水润粉底液") && !shown.contains("丝绒口红"));
    }

    /**
     * Pairs waitForStart with settle, so the returned search screen already has its hot words or
     * history loaded.
     */
    private static ProductSearchActivity open(Activity from) throws Exception {
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class,
                StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        return search;
    }
}
