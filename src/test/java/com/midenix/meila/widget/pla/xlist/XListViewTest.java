package com.midenix.meila.widget.pla.xlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.show.BeautyShowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The two-column list as the beauty show shows it: where its items go, and a pull at its top that
 * reloads the show.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    @Rule public StandInBackend backend = new StandInBackend();

    private XListView show() throws Exception {
        BeautyShowActivity show = Robolectric.buildActivity(BeautyShowActivity.class,
                BeautyShowActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // settle() lets the show's first answer arrive and be laid out before the list is read.
        StandInBackend.settle();
        return (XListView) show.findViewById(R.id.data_listview);
    }

    /**
     * A finger down at from (a spot with no photo: a pull that starts on a photo goes to the photo),
     * moved to to in steps and lifted, the screen drawn between the steps.
     */
    private static void drag(XListView list, float from, float to) {
        int steps = 5;
        // Index 0 is the down, 1 to steps are the moves, and steps + 1 is the up. Math.min keeps
        // the up at to.
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float y = from + (to - from) * Math.min(i, steps) / steps;
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, action, 100, y, 0));
            // The looper is not run after the up, so the header can be checked at the moment of
            // release, before it springs back.
            if (i <= steps)
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void itemsGoToTheShorterColumnInTurn() throws Exception {
        // The list's first child holds the pull header at index 0 and the two columns at index 2.
        ViewGroup columns = (ViewGroup) ((ViewGroup) show().getChildAt(0)).getChildAt(2);
        // the user's own entry, then the show's photo beside it
        assertEquals(1, ((ViewGroup) columns.getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) columns.getChildAt(1)).getChildCount());
        assertTrue(((ViewGroup) columns.getChildAt(1)).getChildAt(0).getHeight() > 0);
    }

    @Test
    public void aPullPastTheMarkAtTheTopReloadsTheList() throws Exception {
        XListView list = show();
        TextView header = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        // A 50 pixel pull stays short of the mark.
        drag(list, 400, 450); // a short pull springs back
        assertEquals("下拉刷新", header.getText().toString());
        ShadowLooper.idleMainLooper();
        // Once the spring-back has run, the header has collapsed to no height.
        assertEquals(0, header.getHeight());

        // A 300 pixel pull passes the mark and starts a reload.
        drag(list, 400, 700);
        assertEquals("正在刷新...", header.getText().toString());
        StandInBackend.settle(); // the show answers again
        assertEquals("下拉刷新", header.getText().toString());
        // The show held two items before the reload and still holds two, so the reloaded items
        // replace the old ones rather than add to them.
        assertEquals(2, list.getAdapter().getCount());
    }
}
