/*
 * Opens wear-group screens the way a link does, through KindSteps.jump with a slug and a jump
 * label, against StandInBackend. One test signs in, collects an album from its header, then asks
 * the backend over HTTP for the stored collect count. The other opens a tag's screen without
 * signing in and counts its list rows.
 */
package com.midenix.meila.mass.wearmass;

import static com.midenix.meila.mass.KindSteps.jump;
import static com.midenix.meila.mass.KindSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wear group's albums' collecting and a tag's link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WearMassTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();


    @Test
    public void collectsAnAlbumFromItsLink() throws Exception {
        signIn(dir.getRoot());
        // jump opens the album screen for slug wa1 under the dressalbumcontent label.
        WearAlbumDetailActivity album = jump(WearAlbumDetailActivity.class, "wa1", "dressalbumcontent");
        ImageView collect = (ImageView) album.findViewById(R.id.header).findViewById(R.id.right2);
        collect.performClick(); // 收藏
        StandInBackend.settle();
        // getCreatedFromResId shows which drawable the click switched the icon to once the request
        // settled.
        assertEquals(R.drawable.icon_collected_a, shadowOf(collect.getDrawable()).getCreatedFromResId());
        // The count is read back from the backend for this album and user u1, so the collect must
        // have been sent and not only drawn.
        String kept = IOUtils.toString(new URL(backend.server.getUrl() + "/collect/count?type=dressalbum&obj_slug=wa1&user_slug=u1"), "UTF-8");
        assertTrue(kept, kept.contains("\"count\":1"));
    }

    @Test
    public void tagLinkShowsItsLooks() throws Exception {
        // No sign-in here, so the tag screen loads its looks without a user.
        WearSelectedTagShowActivity tag = jump(WearSelectedTagShowActivity.class, "wt1", "dresstagfilter");
        XListView looks = (XListView) tag.findViewById(R.id.data_listview);
        assertEquals(1, looks.getAdapter().getCount()); // 衬衫秀
    }
}
