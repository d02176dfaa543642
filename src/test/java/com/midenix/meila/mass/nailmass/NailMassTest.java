package com.midenix.meila.mass.nailmass;

import static com.midenix.meila.mass.beautymakeup.BeautyMakeupTest.jump;
import static com.midenix.meila.mass.beautymakeup.BeautyMakeupTest.shown;
import static org.junit.Assert.assertEquals;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.widget.pla.xlist.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The nail screens that jump links open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NailMassTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void nailTagLinkShowsItsNails() throws Exception {
        NailStyleSelectJumpActivity tag = jump(NailStyleSelectJumpActivity.class, "ns1", "beautynailtagfilter");
        XListView list = (XListView) tag.findViewById(R.id.data_listview);
        assertEquals("2|", shown(list.getAdapter(), list)); // the style's one nail (法式美甲), with its likes
    }
}
