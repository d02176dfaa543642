/*
 * Opens the page of vbook vb1 and checks that its linear layout holds one slot for the cover and
 * one per section, each with a loaded bitmap. It also checks that tapping 产品 in the header shows
 * vb1's products, whose first row opens p2's product page. The second test points the cover image
 * at an address that cannot serve it. The cover slot is still laid out, and the two sections still
 * load their pictures.
 */
package com.midenix.meila.home.vbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.home.Screens;
import com.midenix.meila.product.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A vbook's page shows its cover, then its sections, each a picture; 产品 shows its products. */
@RunWith(RobolectricTestRunner.class)
public class VBookPageTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theVbookPageShowsItsCoverAndSections() throws Exception {
        // Loads the server's settings first, as the splash screen would before this page opens.
        Screens.afterSplash();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, "vb1", MeilaJump.JumpLabel.vbook.name()); // as the home's banner opens it
        VBookDetailActivity page = Robolectric.buildActivity(VBookDetailActivity.class, StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        StandInBackend.settle();
        LinearLayout pages = (LinearLayout) page.findViewById(R.id.vbook_detail_page_outer);
        assertEquals(3, pages.getChildCount()); // the cover and vb1's two sections
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView picture = (ImageView) pages.getChildAt(i).findViewById(R.id.item_vbook_iv);
            assertTrue("page " + i, picture.getDrawable() instanceof BitmapDrawable); // its picture came, not the placeholder
        }
        Shown.tap(page.findViewById(R.id.vbook_detail_header), "产品"); // vb1's products slide in
        StandInBackend.settle();
        ListView products = (ListView) page.findViewById(R.id.vbook_detail_listview);
        assertNotNull(Shown.find(page.getWindow().getDecorView(), "丝绒口红"));
        // Clicks row 0 with id 0, as a tap on the first product would.
        products.performItemClick(products.getChildAt(0), 0, 0);
        Intent product = StandInBackend.waitForStart(page);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p2", product.getStringExtra("slug")); // its product's page
    }

    @Test
    public void aCoverThatNeverLoadsStillLeavesTheSections() throws Exception {
        Screens.afterSplash();
        // Sets cover2_img to an address on port 1 of the local host, so the cover's image request
        // fails.
        Screens.backendGet(backend, "/vbook/set?slug=vb1&cover2_img=" + java.net.URLEncoder.encode("http://127.0.0.1:1/none.png", "UTF-8"));
        VBookDetailActivity page = Robolectric.buildActivity(VBookDetailActivity.class,
                VBookDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "vb1", null, null)).setup().get();
        StandInBackend.settle();
        StandInBackend.settle();
        LinearLayout pages = (LinearLayout) page.findViewById(R.id.vbook_detail_page_outer);
        assertEquals(3, pages.getChildCount()); // the empty cover slot and vb1's two sections
        // Starts at 1, skipping the cover slot at 0 whose picture never arrives.
        for (int i = 1; i < pages.getChildCount(); i++) {
            ImageView picture = (ImageView) pages.getChildAt(i).findViewById(R.id.item_vbook_iv);
            assertTrue("page " + i, picture.getDrawable() instanceof BitmapDrawable);
        }
    }
}
