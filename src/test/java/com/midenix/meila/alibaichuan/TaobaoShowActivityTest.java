package com.midenix.meila.alibaichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.callback.AliTradeCallbackContext;
import com.alibaba.nb.android.trade.uibridge.IAliTradeService;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaobaoShowActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void taobaoJumpHandsTheItemToTheTradeServiceAndCloses() throws Exception {
        // the app starts the trade SDK with itself, off the main thread
        for (int i = 0; i < 100 && AliTradeSDK.getService(IAliTradeService.class) == null; i++)
            StandInBackend.settle();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, "520001|isv7", "taobaodetail");
        Intent page = StandInBackend.waitForStart(from);
        assertEquals(TaobaoShowActivity.class.getName(), page.getComponent().getClassName());
        TaobaoShowActivity show = Robolectric.buildActivity(TaobaoShowActivity.class, page).setup().get();
        assertTrue(show.isFinishing());
        assertTrue(AliTradeCallbackContext.tradeProcessCallback instanceof ItemDetailTradeCallback);
    }
}
