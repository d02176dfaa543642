package com.midenix.meila.mass.topicpublish;

import static org.junit.Assert.assertEquals;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.adapter.StickerGridAdapter;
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

/**
 * The publisher's 贴纸 panel shows the backend's sticker groups. (That a sticker tapped lies on the
 * photo waits on its picture: the stand-in serves no file of the seed's, see TopicPublishTest for
 * a group posted with its picture.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeedStickerTest {
    @Rule public StandInBackend backend = new StandInBackend();
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void signOut() {
        User.clearUser();
    }

    @Test
    public void theStickerPanelShowsTheBackendsGroup() throws Exception {
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        PhoneAlbum.install(dir.getRoot(), 1);
        TopicpublishFragmentActivity page = PhoneAlbum.openFromGroup(); // a group's write button
        PhoneAlbum.next(page);
        page.findViewById(R.id.btn_sticker).performClick(); // 贴纸
        StandInBackend.settle();
        HorizontalListView stickers = (HorizontalListView) page.findViewById(R.id.lv_sub_sticker_img);
        assertEquals(1, stickers.getChildCount()); // the group's one sticker
        assertEquals("笑脸", ((StickerGridAdapter) stickers.getAdapter()).getItem(0).title);
    }
}
