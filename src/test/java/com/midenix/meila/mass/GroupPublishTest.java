/*
 * Publishes a topic from each kind's own publish screen (nail, common, wear and makeup), each
 * started from its getStartActIntent with a group built in the test. Each test signs in, types a
 * title, and picks a photo by answering the album dialog and feeding results for the album and
 * crop screens into the activity's shadow. Three of the kinds then open their tag picker and take
 * back its result. The wear screen also adds where an item was bought. publish taps the button,
 * waits for the screen to finish, and fetches the group's topic list from the backend, where the
 * tests look for the title and the picked slugs.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.beautymakeup.MakeupPublishActivity;
import com.midenix.meila.mass.commonmass.CommonPublishActivity;
import com.midenix.meila.mass.commonmass.CommonTaggingActivity;
import com.midenix.meila.mass.nailmass.NailPublishActivity;
import com.midenix.meila.mass.wearmass.WearPublishActivity;
import com.midenix.meila.mass.wearmass.WearSelectTagActivity;
import com.midenix.meila.mass.nailmass.NailSelectTagActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The kinds' own publish screens and tag pickers; nothing in the app opens them: their own intents. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupPublishTest {
    /**
     * Each rule wraps each test. publish reads the backend's URL, and the temporary folder gives
     * each photo a new file.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes a real 300 by 300 JPEG at quality 90, so any screen that decodes or uploads the file
     * gets a readable image; the stream is closed before the file is used.
     */
    static void writePhoto(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Picks a photo from the album through AlbumResultParser's dialog, then its crop screen. */
    static void pickPhoto(Activity a, File photo) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper's pending tasks, so work posted after the dialog click has started
        // the album picker before its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first request for a result is the album picker; answering it RESULT_OK with the
        // photo's file Uri leads the activity to start the crop screen, which is read next.
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        writePhoto(photo);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The crop intent names its output Uri in EXTRA_OUTPUT. A photo is written at that path so
        // a cropped file exists when the activity is told RESULT_OK.
        writePhoto(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** Signs in and gives the group of slug, of the kind label, as the publish screens take it. */
    static MassItem signedInWithGroup(String slug, String label) throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // Only slug and jump_label are set on the group; the user was saved just before, so the
        // publish screens see a signed-in user.
        MassItem group = new MassItem();
        group.slug = slug;
        group.jump_label = label;
        return group;
    }

    /** Opens the tag screen from the publish screen's add view, picks its first tag and returns. */
    static void pickFirstTag(Activity a, int addId, Class<? extends Activity> screen) throws Exception {
        // The add-tag view starts the picker for a result, and the picker is built from that same
        // intent so its result can be delivered back against it.
        a.findViewById(addId).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity tags = Robolectric.buildActivity(screen, pick.intent).setup().get();
        StandInBackend.settle();
        View sorts = tags.findViewById(R.id.tags_parent); // the common and wear screens: a grid a sort
        // In the common and wear pickers, the gv_tags grid sits inside the first child of
        // tags_parent; in the nail picker, the grid is lv_style itself.
        GridView grid = (GridView) (sorts != null ? ((ViewGroup) sorts).getChildAt(0).findViewById(R.id.gv_tags) : tags.findViewById(R.id.lv_style));
        grid.getChildAt(0).findViewById(R.id.tv_tag1).performClick(); // the first row the grid shows
        StandInBackend.settle();
        // right_btn confirms the pick; the picker's result code and intent are then handed to the
        // publish screen as the answer to its request.
        tags.findViewById(R.id.right_btn).performClick();
        shadowOf(a).receiveResult(pick.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    /** The words of the cells that the grid of id shows. */
    static String cells(Activity a, int id) {
        // Idles the main looper first, so a grid changed by a result just delivered has laid out
        // its cells. Each cell's text is followed by a bar, so two cells give "A|B|".
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) a.findViewById(id);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++)
            s.append(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.tv_tag1)).getText()).append('|');
        return s.toString();
    }

    /** Writes the title and picks the photo through the screen's add view. */
    void titleAndPhoto(Activity a, int titleId, String title, int addImageId) throws Exception {
        ((EditText) a.findViewById(titleId)).setText(title);
        // The add-image view opens the dialog that pickPhoto answers, and each call gets a new
        // temporary file.
        a.findViewById(addImageId).performClick();
        pickPhoto(a, dir.newFile());
    }

    /** Taps publish; the screen closes and the group's topics, as the backend keeps them, are answered. */
    String publish(Activity a, int okId, String query) throws Exception {
        a.findViewById(okId).performClick();
        // Settles at most 20 times and stops once the screen is finishing, giving a chain of
        // requests several rounds without looping forever.
        for (int i = 0; i < 20 && !a.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the topic sent
        assertTrue(a.isFinishing());
        // The \A delimiter makes Scanner return the whole body as one token. query selects the
        // group: by tag_slug for three kinds and by circle_slug for makeup.
        return new Scanner(new URL(backend.server.getUrl() + "/vtalk/list?" + query).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void nailTopicWithPhotoAndPickedTagsReachesTheBackend() throws Exception {
        MassItem group = signedInWithGroup("m5", MassItem.MASS_BEAUTY_NAIL);
        Activity a = Robolectric.buildActivity(NailPublishActivity.class,
                NailPublishActivity.getStartActIntent(Robolectric.setupActivity(Activity.class), group)).setup().get();
        titleAndPhoto(a, R.id.et_title, "我的法式美甲", R.id.add_image_layout);
        pickFirstTag(a, R.id.rl_add_tag, NailSelectTagActivity.class);
        assertEquals("法式|+|", cells(a, R.id.gv_tag)); // the picked tag, then the cell that adds tags
        String posted = publish(a, R.id.btn_ok, "tag_slug=m5");
        assertTrue(posted, posted.contains("我的法式美甲") && posted.contains("ns1"));
    }

    @Test
    public void commonTopicWithPhotoAndPickedTagsReachesTheBackend() throws Exception {
        MassItem group = signedInWithGroup("m6", MassItem.MASS_COMMON);
        Activity a = Robolectric.buildActivity(CommonPublishActivity.class,
                CommonPublishActivity.getStartActIntent(Robolectric.setupActivity(Activity.class), group)).setup().get();
        titleAndPhoto(a, R.id.et_title, "敏感肌的修护", R.id.add_image_layout);
        pickFirstTag(a, R.id.rl_add_tag, CommonTaggingActivity.class);
        String posted = publish(a, R.id.btn_ok, "tag_slug=m6");
        assertTrue(posted, posted.contains("敏感肌的修护") && posted.contains("ct1"));
    }

    @Test
    public void wearLookWithPhotoTagsAndBuyInfoReachesTheBackend() throws Exception {
        MassItem group = signedInWithGroup("m4", MassItem.MASS_WEAR);
        Activity a = Robolectric.buildActivity(WearPublishActivity.class,
                WearPublishActivity.getStartActIntent(Robolectric.setupActivity(Activity.class), group)).setup().get();
        titleAndPhoto(a, R.id.et_title, "今天的白衬衫", R.id.rl_add_image);
        pickFirstTag(a, R.id.rl_add_wear_tag, WearSelectTagActivity.class);
        assertEquals("衬衫|", cells(a, R.id.gridView_wear_tag));
        a.findViewById(R.id.rl_add_wear_buyinfo).performClick(); // the sites, then the mall browser's purchase
        StandInBackend.settle();
        // Chooses the dialog's first site; the browser's purchase result is then supplied by hand.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Purchase bought = new Purchase();
        bought.product_title = "白衬衫";
        bought.channel = "网购";
        bought.mall_title = "天猫";
        // The latest request for a result is the one the site choice started; its RESULT_OK intent
        // carries the Purchase under the purchase extra, and the grid shows its channel and mall
        // title joined by a space.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("purchase", bought));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网购 天猫|", cells(a, R.id.gridView_wear_buyinfo)); // where it was bought
        // The wear screen's publish button is bt_tips, and its post must also carry
        // buy_info_slugs.
        String posted = publish(a, R.id.bt_tips, "tag_slug=m4");
        assertTrue(posted, posted.contains("今天的白衬衫") && posted.contains("wt1") && posted.contains("buy_info_slugs"));
    }

    @Test
    public void makeupTopicWithPhotoReachesTheBackend() throws Exception {
        MassItem group = signedInWithGroup("m3", MassItem.MASS_MAKEUP);
        Activity a = Robolectric.buildActivity(MakeupPublishActivity.class,
                MakeupPublishActivity.getStartActIntent(Robolectric.setupActivity(Activity.class), group)).setup().get();
        // The makeup screen takes its title in the content field and has no tag step.
        titleAndPhoto(a, R.id.content, "今天画了日系淡妆", R.id.add_image_ll);
        String posted = publish(a, R.id.btn_rt, "circle_slug=m3");
        // With no tag to look for, the body must contain /files/ besides the title.
        assertTrue(posted, posted.contains("今天画了日系淡妆") && posted.contains("/files/"));
    }
}
