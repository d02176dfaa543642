/*
 * Opens the common group m6, taps the heart on its first topic and checks the like in two places.
 * The backend's count for that topic is read over HTTP, and the same row's on-screen count must
 * match it.
 */
package com.midenix.meila.mass.commonmass;

import static com.midenix.meila.mass.KindSteps.openGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

/** The common group's likes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommonMassTest {
    /**
     * Serves group m6 and its topic t6.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Tests that a tap on the heart records one like and that the row shows the same count.
     */
    @Test
    public void likesATopicOnThePage() throws Exception {
        MassDetailFragmentActivity page = openGroup("m6");
        XListView list = (XListView) page.findViewById(R.id.data_listview);
        list.findViewById(R.id.rl_like).performClick(); // 敏感肌怎么护肤's heart, on the first row
        StandInBackend.settle();
        // The backend counts likes by object type and slug; this asks for the common group topic
        // t6.
        String likes = IOUtils.toString(new URL(backend.server.getUrl() + "/like/count?type=commonvtalkobject&obj_slug=t6"), "UTF-8");
        assertTrue(likes, likes.contains("\"count\":1"));
        // findViewById returns the first match in the list, which is the first row's count.
        TextView count = (TextView) list.findViewById(R.id.tv_like_count);
        assertEquals("1", count.getText().toString()); // the row shows the backend's count
    }
}
