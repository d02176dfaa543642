package com.midenix.meila.mass.topicpublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.widget.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a topic with a photo in a group: pick, crop, filter, text, tag, publish; the draft. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real drawing: cropping and filters draw on canvases
public class TopicPublishTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private TopicpublishFragmentActivity page;

    @Before
    public void openFromGroup() throws Exception {
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        PhoneAlbum.install(dir.getRoot(), 3);
        page = open();
    }

    @After
    public void signOut() {
        User.clearUser();
    }

    /** As a group page's write button opens it. */
    private TopicpublishFragmentActivity open() throws Exception {
        MassItem group = new MassItem();
        group.slug = "m1";
        group.title = "美妆交流圈";
        Activity groupPage = Robolectric.setupActivity(Activity.class);
        TopicpublishFragmentActivity a = Robolectric.buildActivity(TopicpublishFragmentActivity.class,
                TopicpublishFragmentActivity.getStartActIntent(groupPage, group)).setup().get();
        StandInBackend.settle();
        return a;
    }

    /** Taps the index-th photo of the album (its first cell is the camera). */
    private void pickPhoto(int index) throws Exception {
        ListView album = (ListView) page.findViewById(R.id.listview);
        int[] cells = { R.id.img_layout1, R.id.img_layout2, R.id.img_layout3, R.id.img_layout4 };
        album.getAdapter().getView((index + 1) / 4, null, album).findViewById(cells[(index + 1) % 4]).performClick();
        StandInBackend.settle();
    }

    private Bitmap shownPhoto() {
        return ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
    }

    @Test
    public void publishesPhotoTopicInGroup() throws Exception {
        pickPhoto(1);
        assertEquals(PhoneAlbum.photos.get(1), page.getDataManager().getOrgImgPath());
        page.findViewById(R.id.tv_next).performClick();
        StandInBackend.settle();

        int before = shownPhoto().getPixel(5, 5);
        HorizontalListView filters = (HorizontalListView) page.findViewById(R.id.lv_filter_img);
        filters.performItemClick(filters.getChildAt(1), 1, 1); // 美白
        StandInBackend.settle();
        assertTrue(Color.green(shownPhoto().getPixel(5, 5)) > Color.green(before) + 20);

        ((EditText) page.findViewById(R.id.edt_title)).setText("今天的妆容");
        page.findViewById(R.id.right_btn1).performClick(); // 发布
        Intent next = StandInBackend.waitForStart(page);
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(TopicDetailActivity.class, next).setup();
        StandInBackend.settle();
        String stored = read("/vtalk/list?tag_slug=m1");
        assertTrue(stored, stored.contains("今天的妆容"));
        assertTrue(stored, stored.contains(backend.server.getUrl() + "/files/"));
    }

    @Test
    public void cropsPhotoToTurnedSquare() throws Exception {
        pickPhoto(1);
        page.findViewById(R.id.image_cutter_rotate).performClick();
        page.findViewById(R.id.tv_next).performClick();
        StandInBackend.settle();
        Bitmap shown = shownPhoto();
        assertEquals(shown.getWidth(), shown.getHeight());
        // the photo's left (red) half is now on top, its right (blue) half below
        assertTrue(Color.red(shown.getPixel(shown.getWidth() / 2, 2)) > 200);
        assertTrue(Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 3)) > 200);
    }

    @Test
    public void choosesTagForTopic() throws Exception {
        page.findViewById(R.id.tv_next).performClick();
        StandInBackend.settle();
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.fg_tags);
        tags.getChildAt(tags.getChildCount() - 1).performClick(); // the add icon
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        ProductLabelActivity labels = Robolectric.buildActivity(ProductLabelActivity.class, picker).setup().get();
        StandInBackend.settle();
        ViewGroup hot = (ViewGroup) labels.findViewById(R.id.grid_recomend);
        hot.getChildAt(0).performClick(); // 口红 (the grid shows the tags last first)
        assertTrue(labels.isFinishing());
        shadowOf(page).receiveResult(picker, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("口红", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void keepsDraftWhenLeaving() throws Exception {
        page.findViewById(R.id.tv_next).performClick();
        StandInBackend.settle();
        ((EditText) page.findViewById(R.id.edt_title)).setText("没发完的话题");
        backend.server.stop(); // the publishing can't finish
        page.findViewById(R.id.right_btn1).performClick();
        StandInBackend.waitForStart(page);

        page = open();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item);
        choices.performItemClick(null, 0, 0); // 继续发布
        StandInBackend.settle();
        assertEquals("没发完的话题", ((EditText) page.findViewById(R.id.edt_title)).getText().toString());
    }

    private String read(String path) throws Exception {
        java.io.InputStream in = new java.net.URL(backend.server.getUrl() + path).openStream();
        try {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
