package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.commonmass.CommonPublishActivity;
import com.midenix.meila.mass.commonmass.CommonTaggingActivity;
import com.midenix.meila.mass.nailmass.NailPublishActivity;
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

/**
 * The kinds' own publish screens, with their tag pickers. Nothing in the app opens them (the
 * groups' write buttons open the common publisher): they start from their own intents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupPublishTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    static void writePhoto(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Picks a photo from the album through AlbumResultParser's dialog, then its crop screen. */
    static void pickPhoto(Activity a, File photo) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        writePhoto(photo);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        writePhoto(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    static String read(StandInBackend backend, String path) throws Exception {
        return new Scanner(new URL(backend.server.getUrl() + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void nailTopicWithPhotoAndPickedTagsReachesTheBackend() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        MassItem group = new MassItem();
        group.slug = "m5";
        group.title = "美甲圈";
        group.jump_label = MassItem.MASS_BEAUTY_NAIL;
        NailPublishActivity a = Robolectric.buildActivity(NailPublishActivity.class,
                NailPublishActivity.getStartActIntent(Robolectric.setupActivity(Activity.class), group)).setup().get();
        ((EditText) a.findViewById(R.id.et_title)).setText("我的法式美甲");
        a.findViewById(R.id.add_image_layout).performClick();
        pickPhoto(a, dir.newFile("nail.jpg"));

        a.findViewById(R.id.rl_add_tag).performClick();
        IntentForResult pickTags = shadowOf(a).getNextStartedActivityForResult();
        NailSelectTagActivity tags = Robolectric.buildActivity(NailSelectTagActivity.class, pickTags.intent).setup().get();
        StandInBackend.settle();
        GridView styles = (GridView) tags.findViewById(R.id.lv_style);
        assertEquals(2, styles.getAdapter().getCount());
        styles.getAdapter().getView(0, null, styles).findViewById(R.id.tv_tag1).performClick(); // 法式
        tags.findViewById(R.id.right_btn).performClick();
        shadowOf(a).receiveResult(pickTags.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        a.findViewById(R.id.btn_ok).performClick();
        StandInBackend.settle();
        assertTrue(a.isFinishing());
        String posted = read(backend, "/vtalk/list?tag_slug=m5");
        assertTrue(posted, posted.contains("我的法式美甲") && posted.contains("ns1"));
    }

    @Test
    public void commonTopicWithPhotoAndPickedTagsReachesTheBackend() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        MassItem group = new MassItem();
        group.slug = "m6";
        group.jump_label = MassItem.MASS_COMMON;
        CommonPublishActivity a = Robolectric.buildActivity(CommonPublishActivity.class,
                CommonPublishActivity.getStartActIntent(Robolectric.setupActivity(Activity.class), group)).setup().get();
        ((EditText) a.findViewById(R.id.et_title)).setText("敏感肌的修护");
        a.findViewById(R.id.add_image_layout).performClick();
        pickPhoto(a, dir.newFile("skin.jpg"));

        a.findViewById(R.id.rl_add_tag).performClick();
        IntentForResult pickTags = shadowOf(a).getNextStartedActivityForResult();
        CommonTaggingActivity tags = Robolectric.buildActivity(CommonTaggingActivity.class, pickTags.intent).setup().get();
        StandInBackend.settle();
        GridView sort = (GridView) ((ViewGroup) tags.findViewById(R.id.tags_parent)).getChildAt(0).findViewById(R.id.gv_tags);
        assertEquals(2, sort.getAdapter().getCount());
        sort.getAdapter().getView(0, null, sort).findViewById(R.id.tv_tag1).performClick(); // 敏感肌
        StandInBackend.settle();
        tags.findViewById(R.id.right_btn).performClick();
        shadowOf(a).receiveResult(pickTags.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        a.findViewById(R.id.btn_ok).performClick();
        StandInBackend.settle();
        assertTrue(a.isFinishing());
        String posted = read(backend, "/vtalk/list?tag_slug=m6");
        assertTrue(posted, posted.contains("敏感肌的修护") && posted.contains("ct1"));
    }
}
