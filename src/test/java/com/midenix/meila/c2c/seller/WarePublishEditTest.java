/*
 * Checks publishing and editing a ware against `StandInBackend`. `filledIn` signs the seller in by
 * SMS, fills the publish form and injects one photo as a picker result. `onSale` opens a fresh
 * ware list and returns its visible rows as text. The tests publish then edit a ware, press back
 * while publishing, and retry after the backend stops and restarts. Publishing is asynchronous, so
 * each test settles in bounded loops until the screen finishes or shows its result.
 */
package com.midenix.meila.c2c.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.SellerWare;
import com.midenix.meila.home.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A ware published shows its stock in the seller's list; opened for editing it shows what was sent, and saves. */
@RunWith(RobolectricTestRunner.class)
public class WarePublishEditTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Each call builds a new `SellerWareActivity` and settles. It returns one line per visible row
     * in `Screens.textOf`'s "a|b|c|" form.
     */
    static String onSale(Activity from) throws Exception {
        SellerWareActivity wares = Robolectric.buildActivity(SellerWareActivity.class, SellerWareActivity.getStartActIntent(from)).setup().get();
        StandInBackend.settle();
        // The first fragment is taken to hold the on-sale list.
        ListView list = (ListView) ((AutoLoadListView) wares.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        StringBuilder shown = new StringBuilder();
        // Only rows that are laid out are read, so wares below the screen never appear in the
        // text.
        for (int i = 0; i < list.getChildCount(); i++)
            shown.append(Screens.textOf(list.getChildAt(i))).append('\n');
        return shown.toString();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aWarePublishedThenEditedKeepsItsStockAndPhotos() throws Exception {
        PublishCommodityActivity publish = filledIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        publish.findViewById(R.id.publis_commodity_header).findViewById(R.id.right_btn).performClick();
        // The loop stops once the screen finishes, or after 20 rounds, because the upload and the
        // send take separate replies.
        for (int i = 0; i < 20 && !publish.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the ware sent
        assertTrue(publish.isFinishing());
        // `onSale` runs twice, once for the failure message and once for the check, and each run
        // opens its own list screen.
        assertTrue(onSale(from), onSale(from).contains("闲置气垫粉底|￥88.00|库存: 2|"));

        // as the seller's wares open the one chosen for editing
        String slug = ((java.util.List<SellerWare>) ServerApi.getSellerWareList(1, 0, 10).obj).get(0).slug;
        PublishCommodityActivity edit = Robolectric.buildActivity(PublishCommodityActivity.class,
                PublishCommodityActivity.getStartActIntent(from, slug)).setup().get();
        StandInBackend.settle();
        // The editor must be prefilled from the backend, with stock, post fee and the one photo as
        // sent.
        assertEquals("2", ((EditText) edit.findViewById(R.id.commodity_inventory_input)).getText().toString());
        assertEquals("5", ((EditText) edit.findViewById(R.id.commodity_post_fee_input)).getText().toString());
        assertEquals(1, edit.selectedImageTasks.size()); // its photo
        ((EditText) edit.findViewById(R.id.commodity_price_input)).setText("66");
        edit.findViewById(R.id.publis_commodity_header).findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(edit.isFinishing()); // not stopped at 请添加商品图片
        assertTrue(onSale(from), onSale(from).contains("闲置气垫粉底|￥66.00|库存: 2|"));
    }

    /** The publish screen filled in as a seller does, with one photo. */
    static PublishCommodityActivity filledIn() throws Exception {
        ((User) ServerApi.loginBySms("13800000002", "1234", null).obj).save(); // the seller
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublishCommodityActivity publish = Robolectric.buildActivity(PublishCommodityActivity.class,
                PublishCommodityActivity.getStartActIntent(from)).setup().get();
        ((EditText) publish.findViewById(R.id.commodity_title_input)).setText("闲置气垫粉底");
        ((EditText) publish.findViewById(R.id.commodity_price_input)).setText("88");
        ((EditText) publish.findViewById(R.id.commodity_inventory_input)).setText("2");
        ((EditText) publish.findViewById(R.id.commodity_post_fee_input)).setText("5");
        // The photo reaches the screen only through this result, under request code 1014 and the
        // extra key "img url".
        publish.onActivityResult(1014, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img url", com.midenix.meila.search.Screens.photo()));
        return publish;
    }

    /** Back while the ware is still going out asks first; answering no keeps the progress shown. */
    @Test
    public void backWhilePublishingAsksAndNoKeepsTheProgress() throws Exception {
        PublishCommodityActivity publish = filledIn();
        publish.findViewById(R.id.publis_commodity_header).findViewById(R.id.right_btn).performClick();
        // The progress dialog shows as soon as publishing starts, before any reply is settled.
        assertTrue(publish.publishDialog.isShowing());

        View window = publish.publishDialog.getWindow().getDecorView(); // on a phone the dialog's window gets the back key
        // Running one task at a time stops as soon as the dialog is attached. Idling the whole
        // looper would also deliver the upload's reply and finish publishing.
        while (!window.isAttachedToWindow())
            shadowOf(Looper.getMainLooper()).runOneTask(); // its first frame only; the upload's answer waits
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key must raise a confirmation dialog, fetched here as the latest alert.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 否
        assertTrue(publish.publishDialog.isShowing());
    }

    /** A publish that failed while the network was down goes through when 重新发布 is tapped. */
    @Test
    public void aPublishThatFailedGoesThroughOnRetry() throws Exception {
        PublishCommodityActivity publish = filledIn();
        // The port is kept so the backend can come back on the same address the app is already
        // using.
        int port = backend.server.getPort();
        backend.server.stop(); // the network drops
        publish.findViewById(R.id.publis_commodity_header).findViewById(R.id.right_btn).performClick();
        TextView result = (TextView) publish.publishDialog.findViewById(R.id.publish_result_btn);
        // Settling repeats until the result button becomes visible, up to 20 rounds.
        for (int i = 0; i < 20 && result.getVisibility() != View.VISIBLE; i++)
            StandInBackend.settle();
        // The failure text must match the app's own string resource.
        assertEquals(publish.getString(R.string.publish_commodity_failed), result.getText().toString());

        backend.server.listen(port); // and comes back
        publish.publishDialog.findViewById(R.id.publish_operate_btn).performClick(); // 重新发布
        // After the retry the screen must finish, as a normal publish does.
        for (int i = 0; i < 20 && !publish.isFinishing(); i++)
            StandInBackend.settle();
        assertTrue(publish.isFinishing());
    }
}
