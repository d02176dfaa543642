/*
 * Covers nail screens opened from jump links, and liking on the nail group's page. The like test
 * taps the same heart twice, checking first the backend's count and then the row's text. The
 * second tap must bring the count back to zero.
 */
package com.midenix.meila.mass.nailmass;

import static com.midenix.meila.mass.KindSteps.jump;
import static com.midenix.meila.mass.KindSteps.openGroup;
import static com.midenix.meila.mass.KindSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The nail group's likes and the screens that jump links open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NailMassTest {
    /**
     * Serves style ns1 and group m5 with its nail t4.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void nailTagLinkShowsItsNails() throws Exception {
        // Opens the style page for ns1 through the "beautynailtagfilter" jump label.
        NailStyleSelectJumpActivity tag = jump(NailStyleSelectJumpActivity.class, "ns1", "beautynailtagfilter");
        XListView list = (XListView) tag.findViewById(R.id.data_listview);
        assertEquals("2|", shown(list)); // the style's one nail (法式美甲), with its likes
    }

    @Test
    public void likesAndUnlikesANailOnThePage() throws Exception {
        // Tests that a first tap likes the nail and a second tap takes the like back.
        MassDetailFragmentActivity page = openGroup("m5");
        XListView list = (XListView) page.findViewById(R.id.data_listview);
        list.findViewById(R.id.rl_like).performClick(); // 法式美甲's heart, on the first row
        StandInBackend.settle();
        // Asks the backend for the like count of nail t4 under the type beautynail.
        String likes = IOUtils.toString(new URL(backend.server.getUrl() + "/like/count?type=beautynail&obj_slug=t4"), "UTF-8");
        assertTrue(likes, likes.contains("\"count\":1"));
        assertEquals("1|", shown(list)); // the row shows the backend's count

        list.findViewById(R.id.rl_like).performClick(); // again: no longer liked
        StandInBackend.settle();
        // A count of zero after the second tap shows that the heart toggles rather than adding a
        // second like.
        assertEquals("0|", shown(list));
    }
}
