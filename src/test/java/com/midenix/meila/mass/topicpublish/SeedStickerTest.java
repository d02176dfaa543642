/*
 * Checks the sticker panel end to end. After sign-in, album install and opening the publisher from
 * a group, the test taps the sticker button, waits for the backend's sticker list and taps its
 * only sticker. It then draws the photo area into a bitmap. The centre pixel of that drawing must
 * equal the centre pixel of the sticker's own bitmap, which shows the sticker lies over the
 * photo's middle. Native graphics mode makes the drawing produce real pixels.
 */
package com.midenix.meila.mass.topicpublish;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.HorizontalListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The publisher's 贴纸 panel shows the backend's sticker group; its sticker tapped lies on the photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeedStickerTest {
    @Rule public StandInBackend backend = new StandInBackend();
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void signOut() {
        // The test saves a signed-in user; clearUser removes it once the test is over.
        User.clearUser();
    }

    @Test
    public void theBackendsStickerLiesOnThePhoto() throws Exception {
        ServerApi.getServerConst(); // as the splash screen does
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        PhoneAlbum.install(dir.getRoot(), 1);
        TopicpublishFragmentActivity page = PhoneAlbum.openFromGroup(); // a group's write button
        PhoneAlbum.next(page);
        page.findViewById(R.id.btn_sticker).performClick(); // 贴纸
        // settle waits for the sticker group request, so the list has its cell before it is
        // counted.
        StandInBackend.settle();
        HorizontalListView stickers = (HorizontalListView) page.findViewById(R.id.lv_sub_sticker_img);
        assertEquals(1, stickers.getChildCount()); // the group's one sticker, 笑脸
        View cell = stickers.getChildAt(0);
        // The sticker's bitmap is taken from the cell before the tap, to compare with the drawn
        // photo later.
        Bitmap sticker = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.iv_sticker)).getDrawable()).getBitmap();
        // Position 0 with id 0 acts as a tap on the first and only cell.
        stickers.performItemClick(cell, 0, 0);
        StandInBackend.settle();
        View photo = page.findViewById(R.id.rl_img_parrent);
        // An ARGB_8888 bitmap of the photo view's size; drawing the view into it captures the
        // photo and any sticker above it together.
        Bitmap seen = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(seen)); // what the screen shows: the sticker's picture in the photo's middle
        // Colours are compared as hex strings, so a failure shows readable ARGB values.
        assertEquals(Integer.toHexString(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)),
                Integer.toHexString(seen.getPixel(seen.getWidth() / 2, seen.getHeight() / 2)));
    }
}
