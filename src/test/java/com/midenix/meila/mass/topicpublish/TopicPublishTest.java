/*
 * Runs the photo topic flow on TopicpublishFragmentActivity with native graphics, so filters and
 * stickers can be checked by reading pixels. Before each test it loads the server constants and
 * signs in by SMS. It then installs three album photos with PhoneAlbum.install, uploads a 100×100
 * green PNG, and registers a sticker group whose one sticker uses that image. Last, it opens the
 * page from the group. Tests pick a photo, go to the next page with PhoneAlbum.next, and apply a
 * filter or a sticker. They then publish with PhoneAlbum.publish and read tag_slug and img_url
 * from the returned JSON, or check the draft and the stored title. After each test the signed-in
 * user is cleared.
 */
package com.midenix.meila.mass.topicpublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a topic with a photo (filtered, with a sticker) in a group, and its draft. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real drawing: cutting and filters draw on canvases
public class TopicPublishTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    /**
     * Its root folder is passed to PhoneAlbum.install for the album's photos. JUnit deletes the
     * folder after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Reassigned in keepsDraftWhenLeaving, where the page is opened a second time to find the
     * draft.
     */
    private TopicpublishFragmentActivity page;

    @Before
    public void openFromGroup() throws Exception {
        // Loads the server constants before signing in and before any screen is built.
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // Three photos are installed. pick(page, 1) later takes the second of them,
        // PhoneAlbum.photos.get(1).
        PhoneAlbum.install(dir.getRoot(), 3);
        // the backend's sticker group: one green sticker that carries a tag
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and every pixel stays exactly
        // Color.GREEN.
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Uploads the PNG bytes to /upload/image and takes data.url from the JSON answer. That URL
        // serves as both img and img4 in the sticker.
        String img = JSON.parseObject(new String(PhoneAlbum.fetch(backend.server.getUrl() + "/upload/image", "application/octet-stream", png.toByteArray()), "UTF-8")).getJSONObject("data").getString("url");
        String stickers = "[{\"id\":\"k1\",\"title\":\"爱心\",\"img\":{\"img\":\"" + img + "\",\"img4\":\"" + img + "\"},\"tag\":{\"title\":\"贴纸控\"}}]";
        // A form-encoded post that adds sticker group id 1, titled 可爱, with the one-sticker JSON
        // above. Each value is URL-encoded.
        PhoneAlbum.fetch(backend.server.getUrl() + "/sticker/add", "application/x-www-form-urlencoded", ("id=1&title=" + URLEncoder.encode("可爱", "UTF-8") + "&stickers=" + URLEncoder.encode(stickers, "UTF-8")).getBytes("UTF-8"));
        page = PhoneAlbum.openFromGroup();
    }

    @After
    public void signOut() {
        // Clears the signed-in user so that the next test starts by signing in afresh.
        User.clearUser();
    }

    @Test
    public void publishesPhotoTopicInGroup() throws Exception {
        PhoneAlbum.pick(page, 1);
        // Picking index 1 must record that photo's path as the original image path.
        assertEquals(PhoneAlbum.photos.get(1), page.getDataManager().getOrgImgPath());
        PhoneAlbum.next(page);

        // Reads the pixel at (5, 5) before filtering, to compare the same spot afterwards.
        int before = PhoneAlbum.shown(page).getPixel(5, 5);
        page.findViewById(R.id.btn_filter).performClick(); // 滤镜
        HorizontalListView filters = (HorizontalListView) page.findViewById(R.id.lv_filter_img);
        // Clicks the second filter, at position 1, which is 美白.
        filters.performItemClick(filters.getChildAt(1), 1, 1); // 美白
        StandInBackend.settle();
        // The green channel at that pixel must rise by more than 20, which shows the filter was
        // drawn on the shown photo.
        assertTrue(Color.green(PhoneAlbum.shown(page).getPixel(5, 5)) > Color.green(before) + 20);

        JSONObject topic = PhoneAlbum.publish(page, "今天的妆容", backend.server.getUrl());
        // The topic goes to the group the page was opened from, m1.
        assertEquals("m1", topic.getString("tag_slug"));
        // The photo was uploaded: its URL lies under the server's /files/ path.
        assertTrue(topic.getString("img_url"), topic.getString("img_url").startsWith(backend.server.getUrl() + "/files/"));
    }

    @Test
    public void putsStickerOnPublishedPhoto() throws Exception {
        putFirstSticker();
        Bitmap seen = photoAsShown(); // what the screen shows: the sticker in the photo's middle
        assertTrue(greenInMiddle(seen));

        JSONObject topic = PhoneAlbum.publish(page, "贴纸妆", backend.server.getUrl());
        // The sticker's tag title, 贴纸控, must travel with the topic.
        assertTrue(topic.toJSONString(), topic.toJSONString().contains("贴纸控")); // the sticker's tag
        // Reads back the bytes of the published image.
        byte[] sent = PhoneAlbum.fetch(topic.getString("img_url"), null, null);
        // The sticker must be drawn into the uploaded image itself, not only shown over it on
        // screen.
        assertTrue(greenInMiddle(BitmapFactory.decodeByteArray(sent, 0, sent.length)));
    }

    @Test
    public void aStickerLiesCentredOnThePhoto() throws Exception {
        putFirstSticker(); // 爱心, wider than a sticker is shown
        Bitmap seen = photoAsShown();
        // Scans the middle row inward from both edges until each scan reaches the first pure green
        // pixel.
        int y = seen.getHeight() / 2, left = 0, right = seen.getWidth() - 1;
        while (seen.getPixel(left, y) != Color.GREEN) left++;
        while (seen.getPixel(right, y) != Color.GREEN) right--;
        // Compares the photo margin on the left of the sticker with the margin on its right. The
        // delta of 1 allows a one-pixel difference from rounding.
        assertEquals(seen.getWidth() - 1 - right, left, 1); // as much photo on its left as on its right
    }

    @Test // 发布 without a title keeps the page, and the sticker as big as it was
    public void aStickerKeepsItsSizeWhenPublishAsksForATitle() throws Exception {
        putFirstSticker();
        Bitmap before = photoAsShown();
        // With no title, 发布 keeps the page open.
        Shown.tap(page.getWindow().getDecorView(), "发布"); // no title: the page stays and asks for one
        StandInBackend.settle();
        Bitmap after = photoAsShown();
        // sameAs compares every pixel, so any change in the sticker's size or place fails the
        // test.
        assertTrue(before.sameAs(after));
    }

    /** On the next page, 贴纸 (the backend's groups) and their first sticker, 爱心. */
    private void putFirstSticker() throws Exception {
        PhoneAlbum.next(page);
        // Opening the sticker panel loads the backend's sticker groups, so a settle is needed
        // before the grid has items.
        page.findViewById(R.id.btn_sticker).performClick();
        StandInBackend.settle();
        HorizontalListView grid = (HorizontalListView) page.findViewById(R.id.lv_sub_sticker_img);
        // Clicks the first sticker, at position 0. The second settle lets its image load and be
        // placed.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        StandInBackend.settle();
    }

    /** The photo with what lies on it, as the screen draws it. */
    private Bitmap photoAsShown() {
        View photo = page.findViewById(R.id.rl_img_parrent);
        // Bitmap.createBitmap throws on a width or height of 0, so this needs the photo view to
        // have been laid out.
        Bitmap shown = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the parent view captures the photo together with the stickers laid over it.
        photo.draw(new Canvas(shown));
        return shown;
    }

    private static boolean greenInMiddle(Bitmap b) {
        int middle = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Pure green passes easily. The margins of 200 and 60 also accept a pixel slightly blended
        // by scaling.
        return Color.green(middle) > 200 && Color.red(middle) < 60 && Color.blue(middle) < 60;
    }

    @Test
    public void keepsDraftWhenLeaving() throws Exception {
        PhoneAlbum.next(page);
        ((EditText) page.findViewById(R.id.edt_title)).setText("没发完的话题");
        // With a title written, 发布 leaves for the topic page. The existing comment notes that the
        // topic is not sent.
        Shown.tap(page.getWindow().getDecorView(), "发布");
        StandInBackend.waitForStart(page); // left for the topic page, which has not sent the topic

        // Opening the page from the group again finds the draft and offers choices in a dialog.
        // Item 0 continues the draft.
        page = PhoneAlbum.openFromGroup();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item);
        choices.performItemClick(null, 0, 0); // 继续发布
        StandInBackend.settle();
        // The title typed before leaving comes back in the title field.
        assertEquals("没发完的话题", ((EditText) page.findViewById(R.id.edt_title)).getText().toString());
    }

    @Test
    public void theTypedTitleIsStoredAsItReads() throws Exception {
        PhoneAlbum.next(page);
        ((EditText) page.findViewById(R.id.edt_title)).setText("今天的妆容");
        // Setting the field's text alone must update the data manager's title, unchanged.
        // getTopicTittle is the method's own spelling.
        assertEquals("今天的妆容", page.getDataManager().getTopicTittle());
    }
}
