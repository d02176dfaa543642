/*
 * Exercises the topic management screen for the group m2: it pins one topic, deletes another, then
 * checks the list and the backend's topic count. The list's adapter is unwrapped once, and that
 * same reference is read before and after the delete. Each tap is followed by a settle, because
 * the rows change only after the backend answers.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.mass.usermass.MassManageTopicsActivity;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A group's topics, managed from the group's manage screen: put on top, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassManageTopicsTest {
    /**
     * Holds m2's two topics among the four the backend serves in all.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Tests that pinning changes a row's label and that a confirmed delete removes a row here and
     * on the server.
     */
    @Test
    public void putsTopicOnTopAndDeletesOne() throws Exception {
        ServerApi.getServerConst(); // as the splash screen does
        MassManageTopicsActivity a = Robolectric.buildActivity(MassManageTopicsActivity.class,
                MassManageTopicsActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) a.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        // The list carries header or footer views, so the inner adapter is unwrapped to count only
        // topic rows.
        ListAdapter topics = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, topics.getCount());

        // Taps the pin control on the second topic.
        KindSteps.row(list, 1).findViewById(R.id.ll_top_topic).performClick();
        StandInBackend.settle();
        TextView top = (TextView) KindSteps.row(list, 1).findViewById(R.id.tv_top);
        // After pinning, the row's label reads the mass_topic_not_top string.
        assertEquals(a.getString(R.string.mass_topic_not_top), top.getText().toString());

        KindSteps.row(list, 0).findViewById(R.id.ll_delete_topic).performClick();
        StandInBackend.settle();
        // Deleting asks first; the positive button confirms it, and the backend call runs on the
        // following settle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInBackend.settle();
        // The adapter reference taken earlier reflects the removal without being looked up again.
        assertEquals(1, topics.getCount());
        String left = new Scanner(new URL(backend.server.getUrl() + "/vtalk/count").openStream(), "UTF-8").next();
        assertTrue(left, left.contains("\"count\":3")); // of the four topics
    }
}
