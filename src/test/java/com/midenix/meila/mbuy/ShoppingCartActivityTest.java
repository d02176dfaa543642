package com.midenix.meila.mbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void chosenStyleAndCountGoToTheCart() throws Exception {
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                ShoppingCartActivity.getStartActIntent(from, "w2")).setup().get();
        StandInBackend.settle();
        assertEquals("丝绒口红", ((TextView) cart.findViewById(R.id.product_name)).getText().toString());

        cart.findViewById(R.id.addcar).performClick(); // no colour chosen yet
        assertFalse(cart.isFinishing());
        find(cart.findViewById(R.id.product_specification), "豆沙").performClick();
        cart.findViewById(R.id.num_plus).performClick();
        cart.findViewById(R.id.addcar).performClick();
        StandInBackend.settle();
        assertTrue(cart.isFinishing());
        String added = read("/cart/list?ware_slug=w2s2");
        assertTrue(added, added.contains("\"count\":\"2\""));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private String read(String path) throws Exception {
        InputStream in = new URL(backend.server.getUrl() + path).openStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
