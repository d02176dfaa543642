package com.midenix.meila.home.vbook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.home.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A vbook's page gets its cover and its sections. (Their pictures show once the stand-in serves
 * the seed's files: it serves only files posted to it.)
 */
@RunWith(RobolectricTestRunner.class)
public class VBookPageTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theVbookPageGetsItsCoverAndSections() throws Exception {
        Screens.afterSplash();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, "vb1", MeilaJump.JumpLabel.vbook.name()); // as the home's banner opens it
        VBookDetailActivity page = Robolectric.buildActivity(VBookDetailActivity.class, StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        assertEquals("/files/vb1-cover.png", page.content.cover2_img);
        assertEquals(2, page.sections.size());
        assertEquals("/files/vb1-1.png", page.sections.get(0).img);
    }
}
