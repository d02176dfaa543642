package com.midenix.meila.c2c.buyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.pay.order.PayOrderCheckActivity;
import com.midenix.meila.search.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native page of a second-hand ware, opened with its slug. */
@RunWith(RobolectricTestRunner.class)
public class WareDetailTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test // w1 on sale since an hour ago, with no end time set: its buy button goes on to the order
    public void aWareWithNoEndTimeIsBoughtOnceItsSaleHasStarted() throws Exception {
        Screens.signIn("13800000001");
        Screens.read(backend, "/ware/set?slug=w1&online_time=" + (System.currentTimeMillis() / 1000 - 3600));
        WareDetailActivity page = Robolectric.buildActivity(WareDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WareDetailActivity.class).putExtra("slug", "w1")).setup().get();
        StandInBackend.settle();
        page.findViewById(R.id.tv_to_buy).performClick();
        StandInBackend.settle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PayOrderCheckActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
