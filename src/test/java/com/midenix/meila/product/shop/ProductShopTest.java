package com.midenix.meila.product.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Product;
import com.midenix.meila.product.MerchantListActivity;
import com.midenix.meila.search.Screens;
import com.midenix.meila.webView.ChooseWebMallActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/** A product's shops: a shop's identifications, identifying it, recommending a shop. */
@RunWith(RobolectricTestRunner.class)
public class ProductShopTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Rebuilt by signIn before every test, this plain activity is what MeilaJump starts screens
     * from.
     */
    Activity from;

    @Before
    public void signIn() {
        Screens.signIn("13800000001");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A "purchasegood" jump opens the shop with the backend's identifications; a written one shows when the shop is reopened. */
    @Test
    public void aShopShowsItsIdentificationsAndTakesANewOne() throws Exception {
        // "m1" is the shop slug, as the later read with shop_slug=m1 shows, and jump returns true
        // once it has started a screen for the label.
        assertTrue(MeilaJump.jump(from, "m1", "purchasegood"));
        // getNextStartedActivity takes the intent off the queue, so the second jump later yields
        // its own intent rather than this one.
        ProductShopDetailActivity shop = Robolectric.buildActivity(ProductShopDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        String shown = Screens.texts((ListView) shop.pullListView.getRefreshableView());
        assertTrue(shown, shown.contains("花漾旗舰店") && shown.contains("￥199.00") && shown.contains("正品（1）"));
        assertTrue(shown, shown.contains("包装批号都对得上，是正品"));

        shop.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        IdentifyProductShopActivity identify = Robolectric.buildActivity(IdentifyProductShopActivity.class,
                StandInBackend.waitForStart(shop)).setup().get();
        // Choosing the not-recommended option is why the new entry later shows under the 假货 tab
        // and not beside the earlier 正品 one.
        identify.findViewById(R.id.no_recommend_parrent).performClick();
        ((EditText) identify.findViewById(R.id.title_et)).setText("批号对不上，是假货");
        // Calling onActivityResult directly, with request code 9 and the "img url" extra, stands
        // in for the photo picker returning one path.
        identify.onActivityResult(9, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img url", photo()));
        identify.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        // The upload and the send finish in separate rounds, so this settles up to 20 times and
        // stops as soon as the screen finishes; if it never does, the assertion below fails.
        for (int i = 0; i < 20 && !identify.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the identification sent

        assertTrue(identify.isFinishing());
        String added = Screens.read(backend, "/shop/identify/list?shop_slug=m1");
        // The image URL points at the backend's /files/ path, so the local file path was replaced
        // by the upload result before sending.
        assertTrue(added, added.contains("\"img_urls\":[\"" + backend.server.getUrl() + "/files/"));
        assertTrue(MeilaJump.jump(from, "m1", "purchasebad")); // the shop reopened on its not-recommended tab
        ProductShopDetailActivity again = Robolectric.buildActivity(ProductShopDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        shown = Screens.texts((ListView) again.pullListView.getRefreshableView());
        // The reopened tab lists only the new identification, and the earlier genuine one stays on
        // the other tab.
        assertTrue(shown, shown.contains("批号对不上，是假货") && shown.contains("假货（1）") && !shown.contains("包装批号都对得上"));
    }

    /** The product's shop list recommends a shop picked from a mall site, with a reason and a photo. */
    @Test
    public void aRecommendedShopReachesTheBackend() throws Exception {
        // GetProduct runs synchronously here, and its obj is cast to the Product that the shop
        // list needs.
        Product product = (Product) ServerApi.GetProduct("p1").obj;
        MerchantListActivity shops = Robolectric.buildActivity(MerchantListActivity.class,
                MerchantListActivity.getStartActIntent(from, product)).setup().get();
        shops.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        RecommendProductShopActivity recommend = Robolectric.buildActivity(RecommendProductShopActivity.class,
                StandInBackend.waitForStart(shops)).setup().get();

        recommend.findViewById(R.id.rl_add_shop).performClick();
        StandInBackend.settle();
        // The add-shop tap shows a chooser dialog, and item 0 leads on to the mall site screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The intent is kept because receiveResult below must be given the same intent the
        // recommend page started.
        Intent toMall = StandInBackend.waitForStart(recommend);
        ChooseWebMallActivity mall = Robolectric.buildActivity(ChooseWebMallActivity.class, toMall).setup().get();
        StandInBackend.settle();
        mall.findViewById(R.id.select_btn).performClick();
        StandInBackend.settle();
        // The mall screen's result code and intent are fed back to the recommend page as if the
        // mall screen had returned, which fills in the shop URL.
        shadowOf(recommend).receiveResult(toMall, shadowOf(mall).getResultCode(), shadowOf(mall).getResultIntent());
        ((EditText) recommend.findViewById(R.id.title_et)).setText("旗舰店发货快");
        recommend.onActivityResult(9, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img url", photo()));
        recommend.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        for (int i = 0; i < 20 && !recommend.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the recommendation sent

        assertTrue(recommend.isFinishing());
        String added = Screens.read(backend, "/shop/recommend/list?product_slug=p1");
        // The reason is the typed text, and the URL is the one picked on the mall screen.
        assertTrue(added, added.contains("\"reason\":\"旗舰店发货快\"") && added.contains("\"url\":\"http://mall.example/p1\""));
        assertTrue(added, added.contains("\"img_urls\":[\"" + backend.server.getUrl() + "/files/"));
    }

    /** On the recommend page a tap on "publish to the square" unticks it, as on the identify page; leaving the page lets go of its image receivers. */
    @Test
    public void theRecommendPageUnticksPublishToTheSquareAndLetsGoOfItsReceivers() throws Exception {
        Product product = (Product) ServerApi.GetProduct("p1").obj;
        // The controller is kept so the page can be paused, stopped and destroyed later.
        ActivityController<RecommendProductShopActivity> page = Robolectric.buildActivity(RecommendProductShopActivity.class,
                RecommendProductShopActivity.getStartActIntent(from, product)).setup();
        RecommendProductShopActivity recommend = page.get();
        recommend.findViewById(R.id.rl_add_to_mass).performClick();
        // After the tap the icon must come from default_state_a, the unticked state.
        assertEquals(R.drawable.default_state_a,
                shadowOf(((ImageView) recommend.findViewById(R.id.iv_to_mass)).getDrawable()).getCreatedFromResId());

        page.pause().stop().destroy();
        // Every receiver still registered with the application is compared by identity against
        // both of the page's fields.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            assertTrue(w.broadcastReceiver != recommend.deleteImageReceiver && w.broadcastReceiver != recommend.rotateImageReceiver);
    }

    /**
     * Writes a 20×20 JPEG to a temp file and returns its path in a list shaped like the picker's
     * "img url" extra.
     */
    private static ArrayList<String> photo() throws Exception {
        File f = File.createTempFile("shop", ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Closing flushes the bytes, so the file is complete before the screens upload it.
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(f.getAbsolutePath());
        return paths;
    }
}
