/*
 * Exercises the seller side against the backend rule: publishing a ware from the seller centre,
 * adding a description, editing a ware's price, and the centre refreshing its shipment count on
 * resume. Screens are chained as clicks start them. StandInBackend.waitForStart returns the intent
 * just started, and Robolectric builds it. Results that child screens or a picker would return are
 * passed in by calling onActivityResult directly. Each outcome is checked in the shown list or in
 * the backend's stored data.
 */
package com.midenix.meila.c2c.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.User;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SellerCenterActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void publishedWareShowsInTheSellersList() throws Exception {
        // signIn returns the user, and its seller_info is what the centre's intent factory takes.
        User seller = Screens.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SellerCenterActivity center = Robolectric.buildActivity(SellerCenterActivity.class,
                SellerCenterActivity.getStartActIntent(from, seller.seller_info)).setup().get();

        center.findViewById(R.id.publish_commodity_ll).performClick();
        PublishCommodityActivity publish = Robolectric.buildActivity(PublishCommodityActivity.class,
                StandInBackend.waitForStart(center)).setup().get();
        ((EditText) publish.findViewById(R.id.commodity_title_input)).setText("闲置气垫粉底");
        ((EditText) publish.findViewById(R.id.commodity_price_input)).setText("88");
        ((EditText) publish.findViewById(R.id.commodity_inventory_input)).setText("1");
        ((EditText) publish.findViewById(R.id.commodity_post_fee_input)).setText("0");
        ((EditText) publish.findViewById(R.id.commodity_description_input)).setText("只用过一次");
        // the photo picker's answer
        Intent picked = new Intent().putStringArrayListExtra("img url", photo());
        // The result goes in under request code 1014, with a list holding one temporary JPEG path
        // under the extra img url.
        publish.onActivityResult(1014, Activity.RESULT_OK, picked);
        publish.findViewById(R.id.publis_commodity_header).findViewById(R.id.right_btn).performClick();
        // Up to 20 settle rounds are allowed because publishing takes more than one backend round
        // trip. The loop stops once the page finishes, and the assert below fails if it never
        // does.
        for (int i = 0; i < 20 && !publish.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the ware sent
        assertTrue(publish.isFinishing());

        center.findViewById(R.id.commodity_manager_ll).performClick();
        SellerWareActivity wares = Robolectric.buildActivity(SellerWareActivity.class,
                StandInBackend.waitForStart(center)).setup().get();
        StandInBackend.settle();
        // The first fragment in SellerWareActivity's manager is taken as the on-sale tab.
        Fragment onSale = wares.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) ((AutoLoadListView) onSale.getView().findViewById(R.id.listview)).getRefreshableView();
        String shown = ShownRows.texts(list);
        // The new title must show, and no row may show a date from 1970, the year that a zero
        // timestamp formats to.
        assertTrue(shown, shown.contains("闲置气垫粉底") && !shown.contains("1970."));
        // Finding the older ware by scrolling shows the new one was added alongside the list's
        // earlier rows, not in their place.
        assertNotNull(ShownRows.scrollTo(list, "丝绒口红")); // the seller's earlier wares
    }

    @Test
    public void addedDescriptionGoesOutWithThePublishedWare() throws Exception {
        Screens.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublishCommodityActivity publish = Robolectric.buildActivity(PublishCommodityActivity.class,
                PublishCommodityActivity.getStartActIntent(from)).setup().get();
        publish.findViewById(R.id.commodity_supplement_ll).performClick();
        WareAddDescriptionActivity describe = Robolectric.buildActivity(WareAddDescriptionActivity.class,
                StandInBackend.waitForStart(publish)).setup().get();
        describe.findViewById(R.id.description_add_text).performClick();
        ((EditText) describe.findViewById(R.id.description_input_text)).setText("附专柜小票");
        describe.findViewById(R.id.description_btn_ok).performClick();
        describe.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        assertTrue(describe.isFinishing());
        // Robolectric does not pass results between activities built separately. So the
        // description page's result code and intent are handed to the publish page by hand, under
        // request code 1012.
        publish.onActivityResult(1012, shadowOf(describe).getResultCode(), shadowOf(describe).getResultIntent());

        ((EditText) publish.findViewById(R.id.commodity_title_input)).setText("闲置眼影盘");
        ((EditText) publish.findViewById(R.id.commodity_price_input)).setText("66");
        ((EditText) publish.findViewById(R.id.commodity_inventory_input)).setText("1");
        publish.onActivityResult(1014, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img url", photo()));
        publish.findViewById(R.id.publis_commodity_header).findViewById(R.id.right_btn).performClick();
        for (int i = 0; i < 20 && !publish.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the ware sent
        assertTrue(publish.isFinishing());
        // The title is URL-encoded for the query, and the stored ware must carry the description
        // text.
        String stored = Screens.read(backend, "/ware/list?name=" + java.net.URLEncoder.encode("闲置眼影盘", "UTF-8"));
        assertTrue(stored, stored.contains("附专柜小票"));
    }

    @Test
    public void editedWareShowsItsDetailsAndSavesTheChange() throws Exception {
        Screens.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // as the seller's wares open the one chosen for editing
        PublishCommodityActivity edit = Robolectric.buildActivity(PublishCommodityActivity.class,
                PublishCommodityActivity.getStartActIntent(from, "w2")).setup().get();
        // Settling lets the edit page load w2 before its fields are read, so the title check shows
        // the existing ware was filled in.
        StandInBackend.settle();
        EditText title = (EditText) edit.findViewById(R.id.commodity_title_input);
        assertEquals("丝绒口红", title.getText().toString());
        ((EditText) edit.findViewById(R.id.commodity_price_input)).setText("49");
        edit.findViewById(R.id.publis_commodity_header).findViewById(R.id.right_btn).performClick();
        // One settle round is given here, as no photo is passed in this test.
        StandInBackend.settle();
        assertTrue(edit.isFinishing());
        String stored = Screens.read(backend, "/ware/detail?slug=w2");
        // The stored price must appear as the quoted JSON string "49", so an unchanged price fails
        // the check.
        assertTrue(stored, stored.contains("\"price\":\"49\""));
    }

    @Test
    public void backFromTheOrdersPageTheCentreShowsTheNewShipmentCount() throws Exception {
        User seller = Screens.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller is kept, not just the activity, so that pause and resume can be driven on
        // it later.
        ActivityController<SellerCenterActivity> centre = Robolectric.buildActivity(SellerCenterActivity.class,
                SellerCenterActivity.getStartActIntent(from, seller.seller_info)).setup();
        centre.get().findViewById(R.id.order_manager_ll).performClick(); // the orders are a web page
        // The started intent is not built into an activity. The click only has to take the centre
        // away, as opening the orders page would.
        StandInBackend.waitForStart(centre.get());
        Screens.read(backend, "/user/counter/set?shipment=2"); // an order came in meanwhile
        // Pausing and resuming stands in for returning to the centre. The count set above can only
        // show if the centre reloads it on resume.
        centre.pause().resume();
        StandInBackend.settle();
        assertEquals("2", ((TextView) centre.get().findViewById(R.id.shipment_tv)).getText().toString());
    }

    /**
     * Writes a 20 by 20 ARGB_8888 bitmap as a JPEG at quality 90 to a new temporary file. It
     * returns the absolute path in a one-element list, the form used for picked photos. The file
     * is not deleted.
     */
    private static ArrayList<String> photo() throws Exception {
        File f = File.createTempFile("ware", ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(f.getAbsolutePath());
        return paths;
    }
}
