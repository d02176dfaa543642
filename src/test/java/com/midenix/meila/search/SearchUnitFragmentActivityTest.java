package com.midenix.meila.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.product.ProductSearchActivity;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.WordOfMouthView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchUnitFragmentActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void searchShowsProductsAndTopics() throws Exception {
        ServerApi.getServerConst(); // as the start screen does
        SearchUnitFragmentActivity activity = Robolectric.buildActivity(SearchUnitFragmentActivity.class).setup().get();
        activity.searchLayout.searchEdit.setText("粉底");
        activity.searchLayout.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        AutoLoadListView results = (AutoLoadListView) activity.resultFragment.getView().findViewById(R.id.listview);
        assertEquals(View.VISIBLE, results.getVisibility());
        ListView list = (ListView) results.getRefreshableView();
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("夏天用什么粉底不脱妆？"));

        // the products' row: a strip of their pictures, which opens the product search
        View products = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof WordOfMouthView)
                products = row;
        }
        products.performClick();
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class,
                StandInBackend.waitForStart(activity)).setup().get();
        StandInBackend.settle();
        shown = Screens.texts((ListView) ((AutoLoadListView) search.findViewById(R.id.product_list)).getRefreshableView());
        assertTrue(shown, shown.contains("水润粉底液"));
        assertTrue(shown, shown.contains("丝绒口红"));
    }

}
