/*
 * Opens the add-to-cart screen for ware w2 and checks that the add button does not finish it until
 * a style is chosen. After 豆沙 is chosen and plus is tapped once, the add request must reach
 * StandInBackend, whose cart list for w2s2 is read back to check the stored count.
 */
package com.midenix.meila.mbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.search.Screens;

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
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                ShoppingCartActivity.getStartActIntent(from, "w2")).setup().get();
        StandInBackend.settle();
        assertEquals("丝绒口红", ((TextView) cart.findViewById(R.id.product_name)).getText().toString());

        // Tapping add with no style chosen must leave the screen open, as the next line checks.
        cart.findViewById(R.id.addcar).performClick(); // no colour chosen yet
        assertFalse(cart.isFinishing());
        Screens.find(cart.findViewById(R.id.product_specification), "豆沙").performClick();
        // One plus tap gives the count of 2 checked below, so the count starts at 1.
        cart.findViewById(R.id.num_plus).performClick();
        cart.findViewById(R.id.addcar).performClick();
        StandInBackend.settle();
        assertTrue(cart.isFinishing());
        String added = Screens.read(backend, "/cart/list?ware_slug=w2s2");
        // The count comes back from the backend as the string "2".
        assertTrue(added, added.contains("\"count\":\"2\""));
    }

}
