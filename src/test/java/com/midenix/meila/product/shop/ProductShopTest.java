package com.midenix.meila.product.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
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

/** A shop that sells a product: what buyers said of it, and identifying it oneself. */
@RunWith(RobolectricTestRunner.class)
public class ProductShopTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void aShopIsShownAndIdentified() throws Exception {
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, "sh1", MeilaJump.JumpLabel.purchasegood.name());
        ProductShopDetailActivity shop = Robolectric.buildActivity(ProductShopDetailActivity.class,
                StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        String shown = Screens.texts((ListView) ((AutoLoadListView) shop.findViewById(R.id.list_lv)).getRefreshableView());
        assertTrue(shown, shown.contains("花漾官方店") && shown.contains("包装完好，正品"));

        shop.findViewById(R.id.header).findViewById(R.id.right_btn).performClick(); // "write an identification"
        IdentifyProductShopActivity identify = Robolectric.buildActivity(IdentifyProductShopActivity.class,
                StandInBackend.waitForStart(shop)).setup().get();
        GridView photos = (GridView) identify.findViewById(R.id.insert_result_img);
        photos.getAdapter().getView(0, null, photos).performClick(); // "add a photo" opens the album
        Intent album = shadowOf(identify).getNextStartedActivityForResult().intent;
        shadowOf(identify).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img url", Screens.photo()));
        StandInBackend.settle();
        ((EditText) identify.findViewById(R.id.title_et)).setText("防伪码查过了");
        identify.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(identify.isFinishing());
        String posted = Screens.read(backend, "/shop/identify/list?shop_slug=sh1");
        assertTrue(posted, posted.contains("防伪码查过了") && posted.contains("/files/"));
    }
}
