package com.midenix.meila.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.RecommendFollowItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The grid of accounts to follow that the sign-up's recommend dialog shows (no screen opens that
 * dialog today, so the grid is set up here as the dialog sets it up).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFollowAdapterTest {

    /** A list with a null element shows the others instead of crashing on the null one. */
    @Test
    public void aNullElementLeavesTheOthersShown() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        RecommendFollowItem ken = new RecommendFollowItem();
        ken.title = "阿Ken";
        GridView grid = new GridView(screen);
        grid.setAdapter(new RecommendFollowAdapter(screen, Arrays.asList(null, ken), new Handler(Looper.getMainLooper())));
        screen.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("阿Ken", ((TextView) grid.getChildAt(1).findViewById(R.id.tv)).getText().toString());
    }
}
