package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void aBrandListsItsProducts() throws Exception {
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The label is passed as the enum's name() string, and "b1" is the brand slug.
        MeilaJump.jump(from, "b1", MeilaJump.JumpLabel.brand.name());
        // The jump only records a started activity, so the test builds the brand screen from that
        // recorded intent.
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        // The rows are read from the ListView inside AutoLoadListView.
        String shown = Screens.texts((ListView) ((AutoLoadListView) brand.findViewById(R.id.product_list)).getRefreshableView());
        assertTrue(shown, shown.contains("国货彩妆"));
        // The brand's heading and both of its products must be shown.
        assertTrue(shown, shown.contains("水润粉底液") && shown.contains("丝绒口红"));
    }

    @Test
    public void aProductListLinkListsItsProductsWhichOpenTheirPages() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, "s1", MeilaJump.JumpLabel.productlist.name());
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        // The list's title comes from the backend, so settling before this check matters.
        assertEquals("油皮底妆清单", list.titleText.getText().toString());
        ListView rows = list.productListView.getRefreshableView();
        assertTrue(Screens.texts(rows), Screens.texts(rows).contains("水润粉底液"));
        // Clicking position 0 opens the first product, whose slug is p1.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("p1", StandInBackend.waitForStart(list).getStringExtra("slug"));
    }
}
