/*
 * Drives the topic publisher's photo steps under Robolectric with native graphics, so the pixels
 * the cutter draws can be read back. Before each test, open() signs in against StandInBackend,
 * installs a photo album in a temporary folder and opens the publisher from a group. One test
 * picks a photo, turns it and checks the cut bitmap. The other adds a tag through the label picker
 * and publishes, then checks the tags sent with the topic.
 */
package com.midenix.meila.mass.topicpublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The publish screen's photo steps: cutting (turned) and tagging (the tag reaches the published topic). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private TopicpublishFragmentActivity page;

    @Before
    public void open() throws Exception {
        // Server constants load first, then the signed-in user is saved so the publisher opens for
        // a user; both calls reach the StandInBackend rule, which JUnit starts before any @Before
        // method.
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // The album lives under the TemporaryFolder root, so it is deleted after each test.
        PhoneAlbum.install(dir.getRoot(), 2);
        page = PhoneAlbum.openFromGroup();
    }

    @Test
    public void cutsTurnedPhotoToSquare() throws Exception {
        PhoneAlbum.pick(page, 1);
        // One tap on rotate must move the photo's left half to the top, as the checks below
        // expect, which is a clockwise quarter turn.
        page.findViewById(R.id.image_cutter_rotate).performClick();
        PhoneAlbum.next(page);
        Bitmap shown = PhoneAlbum.shown(page);
        // Equal sides mean the cutter cuts to a square whatever shape the photo has after the
        // turn.
        assertEquals(shown.getWidth(), shown.getHeight());
        // the photo's left (red) half is now on top, its right (blue) half below
        assertTrue(Color.red(shown.getPixel(shown.getWidth() / 2, 2)) > 200);
        // Probes sit on the middle column a few pixels inside the top and bottom edges, clear of
        // the border row; for a 100 px square they are (50,2) and (50,97).
        assertTrue(Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 3)) > 200);
    }

    @Test
    public void publishesTagChosenFromRecommended() throws Exception {
        PhoneAlbum.next(page);
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.fg_tags);
        // The add icon is the strip's last child, so a tag chosen later is placed before it, at
        // index 0.
        tags.getChildAt(tags.getChildCount() - 1).performClick(); // the add icon
        // The add icon starts the label picker for a result; the same intent builds the picker and
        // routes its result back to the page.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        ProductLabelActivity labels = Robolectric.buildActivity(ProductLabelActivity.class, picker).setup().get();
        // settle lets the picker's request to the backend finish, so the recommended grid has
        // children to tap.
        StandInBackend.settle();
        ((ViewGroup) labels.findViewById(R.id.grid_recomend)).getChildAt(0).performClick(); // 口红: the grid shows the last first
        assertTrue(labels.isFinishing());
        // The picker is built apart from the page, so its result code and intent are handed to the
        // page by hand.
        shadowOf(page).receiveResult(picker, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("口红", ((TextView) tags.getChildAt(0)).getText().toString());
        // publish takes the backend's URL and returns the topic as a JSONObject, whose tags array
        // is checked next.
        JSONObject topic = PhoneAlbum.publish(page, "新口红", backend.server.getUrl());
        assertEquals("[{\"title\":\"口红\"}]", topic.getJSONArray("tags").toJSONString()); // the tag reaches the published topic
    }
}
