/*
 * Opens group m1's page, shows its tags and taps the tag "口红". It then checks that the screen
 * started is the topic list and that this list is filtered to that tag within the group.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.home.vtalk.HuatiListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A group's tag lists the group's topics of that tag. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassTagTopicsTest {
    /**
     * Serves group m1 and its tagged topics.
     */
    @Rule public StandInBackend backend = new StandInBackend();

    /**
     * Tests that tapping a tag leads to a topic list holding only that tag's topics.
     */
    @Test
    public void aTagOfTheGroupListsItsTopics() throws Exception {
        ServerApi.getServerConst(); // as the splash screen does
        MassDetailFragmentActivity group = Robolectric.buildActivity(MassDetailFragmentActivity.class,
                MassDetailFragmentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m1")).setup().get(); // as a group's row opens it
        // The page must have its group loaded before its tags button does anything.
        StandInBackend.settle();
        group.findViewById(R.id.iv_mass_tags).performClick(); // the tags
        StandInBackend.settle();
        // Shown.tap finds the view inside the container that shows this text and clicks it.
        Shown.tap(group.findViewById(R.id.ll_tags_view_container), "口红");
        // waitForStart returns the intent the page started once the click has led to a new
        // activity.
        Intent next = StandInBackend.waitForStart(group);
        assertEquals(HuatiListActivity.class.getName(), next.getComponent().getClassName());

        HuatiListActivity topics = Robolectric.buildActivity(HuatiListActivity.class, next).setup().get();
        StandInBackend.settle();
        ListView list = Shown.list(topics, R.id.listview);
        String shown = Shown.texts(list);
        // Both checks together show filtering: a topic of the tag is present and a topic of
        // another tag is absent.
        assertTrue(shown, shown.contains("平价口红试色") && !shown.contains("夏天用什么粉底不脱妆？"));
    }
}
