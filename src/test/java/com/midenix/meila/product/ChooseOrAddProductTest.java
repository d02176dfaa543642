package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Choosing a product for a post, adding a missing one by hand, or by scanning its code. */
@RunWith(RobolectricTestRunner.class)
public class ChooseOrAddProductTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    Activity host;

    @Before
    public void signIn() {
        Screens.signIn("13800000001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aProductChosenForAPost() throws Exception {
        ProductPicker picker = new ProductPicker(host); // as the post editors hold it
        picker.jumpToSearch();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        SearchProductForChooseActivity choose = search(started, "口红");
        ListView list = (ListView) ((AutoLoadListView) choose.findViewById(R.id.product_list)).getRefreshableView();
        assertTrue(Screens.texts(list).contains("丝绒口红"));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("p2", picker.parseActivityResult(1013, Activity.RESULT_OK, shadowOf(choose).getResultIntent()).slug);
    }

    @Test
    public void aMissingProductAddedByHand() throws Exception {
        // the cosmetic bag's "add" opens the search in its adding form
        SearchProductForChooseActivity choose = search(SearchProductForChooseActivity.getStartActIntent(host, true), "月光面霜");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // "not in the library yet: tell us"
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class, StandInBackend.waitForStart(choose)).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("月光面霜");
        ((EditText) add.findViewById(R.id.brand_et)).setText("月光");
        ((EditText) add.findViewById(R.id.barcode_et)).setText("6901111111111");
        add.findViewById(R.id.confirm_btn).performClick();
        StandInBackend.settle();
        assertTrue(add.isFinishing());
        String added = Screens.read(backend, "/product/list?barcode=6901111111111");
        assertTrue(added, added.contains("\"name\":\"月光面霜\"") && added.contains("\"brand\":\"月光\""));
    }

    @Test
    public void scannedCodes() throws Exception {
        // a known cosmetic: its page
        CaptureActivity capture = scan("6901234567890");
        assertEquals("p1", StandInBackend.waitForStart(capture).getStringExtra("slug"));
        // typed by hand instead
        capture.findViewById(R.id.header).findViewById(R.id.right_iv).performClick();
        ManualInputActivity typed = Robolectric.buildActivity(ManualInputActivity.class, StandInBackend.waitForStart(capture)).setup().get();
        ((EditText) typed.findViewById(R.id.manual_input_text)).setText("6901234567890");
        typed.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        assertEquals("p1", StandInBackend.waitForStart(typed).getStringExtra("slug"));
        // not a cosmetic
        capture = scan("6900000000001");
        NotCosmeticActivity not = Robolectric.buildActivity(NotCosmeticActivity.class, StandInBackend.waitForStart(capture)).setup().get();
        assertTrue(Screens.find(not.getWindow().getDecorView(), "矿泉水") != null);
        // unknown: the user adds it
        capture = scan("6909999999999");
        ScanAddProductActivity add = Robolectric.buildActivity(ScanAddProductActivity.class, StandInBackend.waitForStart(capture)).setup().get();
        ((TextView) add.findViewById(R.id.add_product_name_input)).setText("星光精华");
        ((TextView) add.findViewById(R.id.add_product_brand_input)).setText("星光");
        ((TextView) add.findViewById(R.id.add_product_email_input)).setText("xiaomei@example.com");
        add.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        String added = Screens.read(backend, "/product/list?barcode=6909999999999");
        assertTrue(added, added.contains("\"name\":\"星光精华\"") && added.contains("\"barcode\":\"6909999999999\""));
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
        StandInBackend.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(bag).getResultCode());
        String added = Screens.read(backend, "/vtalk/product/list?vtalk_slug=t1");
        assertTrue(added, added.contains("\"products\":\"p1\""));
    }

    /** The search opened with started, after the user searched for keyword. */
    private static SearchProductForChooseActivity search(Intent started, String keyword) throws Exception {
        SearchProductForChooseActivity choose = Robolectric.buildActivity(SearchProductForChooseActivity.class, started).setup().get();
        EditText input = (EditText) choose.findViewById(R.id.txtSearch);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        return choose;
    }

    /** The scanner, opened from the products' home, after its camera decoded code. */
    private static CaptureActivity scan(String code) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() { // its beep
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        classify.findViewById(R.id.btnCapture).performClick();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, StandInBackend.waitForStart(classify)).setup().get();
        // as its decoding handler hands the decoded code and the camera's picture of it
        capture.handleDecode(new Result(code, null, null, BarcodeFormat.EAN_13), Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888));
        return capture;
    }
}
