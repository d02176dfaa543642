package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.product.write.SearchProductForChooseActivity;
import com.midenix.meila.search.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Adding a product that the backend lacks: by hand, and by scanning or typing its code. */
@RunWith(RobolectricTestRunner.class)
public class AddProductTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void theScannersBeepIsASound() {
        // ShadowMediaPlayer throws for a data source that has no media info, so every source is
        // given an empty MediaInfo and the scanner's sound can load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The cosmetic bag's product search finds nothing, offers adding it; its name, brand, scanned code and photo reach the backend. */
    @Test
    public void aProductThatSearchDoesNotFindIsAddedByHand() throws Exception {
        // Signing in is needed for the bag's search, while the scanner tests run signed out.
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchProductForChooseActivity search = Robolectric.buildActivity(SearchProductForChooseActivity.class,
                SearchProductForChooseActivity.getStartActIntent(from, true)).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.txtSearch);
        keyword.setText("樱花精华水");
        // Firing IME_ACTION_SEARCH runs the search the way the keyboard's search key does.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        // An empty result raises a dialog, and its OK button opens the add screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class, StandInBackend.waitForStart(search)).setup().get();

        ((EditText) add.findViewById(R.id.name_et)).setText("樱花精华水 150ml");
        ((EditText) add.findViewById(R.id.brand_et)).setText("花漾");
        add.findViewById(R.id.barcode_btn).performClick();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, StandInBackend.waitForStart(add)).setup().get();
        scan(capture, "6900000000017");
        StandInBackend.settle();
        assertEquals("6900000000017", ((EditText) add.findViewById(R.id.barcode_et)).getText().toString());
        // The photo result is delivered directly: request code 9 and an "img url" list holding the
        // path of one temporary JPEG.
        add.onActivityResult(9, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img url", photo()));
        add.findViewById(R.id.confirm_btn).performClick();
        // The confirm tap takes two requests, so the test settles up to 20 times and stops as soon
        // as the screen finishes.
        for (int i = 0; i < 20 && !add.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the product sent

        assertTrue(add.isFinishing());
        String added = Screens.read(backend, "/product/list?barcode=6900000000017");
        assertTrue(added, added.contains("\"name\":\"樱花精华水 150ml\"") && added.contains("\"brand\":\"花漾\""));
        assertTrue(added, added.contains("\"img_urls\":[\"" + backend.server.getUrl() + "/files/"));
    }

    /** The product tab's scanner: a known code opens its product, an unknown one offers to report it, which reaches the backend. */
    @Test
    public void aScannedCodeOpensItsProductOrIsReported() throws Exception {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        classify.findViewById(R.id.btnCapture).performClick();
        // This scanner intent is kept and used again below to open a fresh scanner the same way.
        Intent scan = StandInBackend.waitForStart(classify);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        scan(capture, "6901234567890");
        Intent product = StandInBackend.waitForStart(capture);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // A known code opens the product page with its slug as the "slug" extra.
        assertEquals("p1", product.getStringExtra("slug"));

        capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        scan(capture, "6900000000024");
        // An unknown code opens the report form, which shows the scanned code.
        ScanAddProductActivity report = Robolectric.buildActivity(ScanAddProductActivity.class, StandInBackend.waitForStart(capture)).setup().get();
        assertEquals("条形码：6900000000024", ((TextView) report.findViewById(R.id.add_product_barcode_msg)).getText().toString());
        ((EditText) report.findViewById(R.id.add_product_name_input)).setText("玫瑰护手霜");
        ((EditText) report.findViewById(R.id.add_product_brand_input)).setText("花漾");
        ((EditText) report.findViewById(R.id.add_product_email_input)).setText("me@example.com");
        report.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        // not signed in: "submit without signing in"
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        StandInBackend.settle();
        // The report is accepted even though the user is not signed in.
        assertTrue(report.isFinishing());
        String added = Screens.read(backend, "/product/list?barcode=6900000000024");
        assertTrue(added, added.contains("\"name\":\"玫瑰护手霜\"") && added.contains("\"email\":\"me@example.com\""));
    }

    /** A typed code that the backend knows as no cosmetic shows its name and the backend's note. */
    @Test
    public void aTypedCodeOfNoCosmeticShowsWhatItIs() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(from, CaptureActivity.class).putExtra("capture_for", 12)).setup().get();
        // The header's right icon switches the scanner to typing the code in.
        capture.findViewById(R.id.header).findViewById(R.id.right_iv).performClick();
        ManualInputActivity input = Robolectric.buildActivity(ManualInputActivity.class, StandInBackend.waitForStart(capture)).setup().get();
        ((EditText) input.findViewById(R.id.manual_input_text)).setText("6920000000001");
        input.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        NotCosmeticActivity not = Robolectric.buildActivity(NotCosmeticActivity.class, StandInBackend.waitForStart(input)).setup().get();
        assertEquals("矿泉水 550ml", ((TextView) not.findViewById(R.id.add_product_name_input)).getText().toString());
        assertEquals("这是饮料，不是化妆品哦", ((TextView) not.findViewById(R.id.tips_tv)).getText().toString());
    }

    /** What the scanner's handler hands on when a camera frame shows code: its text and the frame. */
    private static void scan(CaptureActivity capture, String code) {
        // The Result carries only the code text and the EAN_13 format, with no raw bytes or
        // points; a small 40 by 20 bitmap serves as the frame.
        capture.handleDecode(new Result(code, null, null, BarcodeFormat.EAN_13), Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
    }

    private static ArrayList<String> photo() throws Exception {
        File f = File.createTempFile("product", ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        // A 20 by 20 bitmap is written as a JPEG at quality 90, and the stream is closed before
        // the path is passed on.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(f.getAbsolutePath());
        return paths;
    }
}
