package com.midenix.meila.mass.wearmass;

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

/** The wear group's publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the publisher cuts the photo on a canvas
public class WearMassTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void joinsAndPublishesALookInTheGroup() throws Exception {
        JSONObject look = publishFromPage("m4", "今日穿搭", dir.getRoot(), backend.server.getUrl());
        assertEquals("今日穿搭", look.getString("title"));
        assertEquals("m4", look.getString("tag_slug"));
        assertTrue(look.getString("img_url").startsWith(backend.server.getUrl() + "/files/")); // the photo was uploaded
    }
}
