package com.midenix.meila.mass.commonmass;

import static com.midenix.meila.mass.KindSteps.publishFromPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The common group's publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the publisher cuts the photo on a canvas
public class CommonMassTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void joinsAndPublishesATopicInTheGroup() throws Exception {
        JSONObject topic = publishFromPage("m6", "敏感肌心得", dir.getRoot(), backend.server.getUrl());
        assertEquals("敏感肌心得", topic.getString("title"));
        assertEquals("m6", topic.getString("tag_slug"));
        assertTrue(topic.getString("img_url").startsWith(backend.server.getUrl() + "/files/")); // the photo was uploaded
    }
}
