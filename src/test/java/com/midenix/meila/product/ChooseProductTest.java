package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.product.write.SearchProductForChooseActivity;
import com.midenix.meila.product.write.SearchProductWithCosmeticbagActivity;
import com.midenix.meila.search.Screens;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a product: for a post, or from the cosmetic bag for a topic. */
@RunWith(RobolectricTestRunner.class)
public class ChooseProductTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    Activity host;

    @Before
    public void signIn() {
        Screens.signIn("13800000001");
        // A bare host activity is used so that ProductPicker can start its search for a result.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aProductChosenForAPost() throws Exception {
        ProductPicker picker = new ProductPicker(host); // as the post editors hold it
        // Robolectric records the search screen started for a result, and the test builds that
        // screen from the recorded intent.
        picker.jumpToSearch();
        SearchProductForChooseActivity choose = Robolectric.buildActivity(SearchProductForChooseActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        EditText input = (EditText) choose.findViewById(R.id.txtSearch);
        input.setText("口红");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) choose.findViewById(R.id.product_list)).getRefreshableView();
        assertTrue(Screens.texts(list).contains("丝绒口红"));
        // Position getHeaderViewsCount() skips the list's headers and lands on the first product;
        // with one header, that is position 1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Request code 1013 is what parseActivityResult has to be given here for the chosen slug
        // p2 to be returned.
        assertEquals("p2", picker.parseActivityResult(1013, Activity.RESULT_OK, shadowOf(choose).getResultIntent()).slug);
    }

    @Test
    public void aProductFromTheCosmeticBagAddedToATopic() throws Exception {
        // as a topic's product list's "add" opens it
        SearchProductWithCosmeticbagActivity bag = Robolectric.buildActivity(SearchProductWithCosmeticbagActivity.class,
                SearchProductWithCosmeticbagActivity.getStartActIntent(host, true, "t1", true)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) bag.findViewById(R.id.product_list)).getRefreshableView();
        assertTrue(Screens.texts(list).contains("水润粉底液"));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Settling lets the add request reach the backend before the result and stored list are
        // checked.
        StandInBackend.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(bag).getResultCode());
        String added = Screens.read(backend, "/vtalk/product/list?vtalk_slug=t1");
        // The topic's product list on the server now holds p1.
        assertTrue(added, added.contains("\"products\":\"p1\""));
    }
}
