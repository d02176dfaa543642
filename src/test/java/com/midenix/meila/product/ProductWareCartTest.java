package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.mbuy.ShoppingCartActivity;
import com.midenix.meila.search.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A product's page lists the shops' wares; a ware's cart button puts it in the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductWareCartTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aShopRowOfTheProductPageAddsItsWareToTheCart() throws Exception {
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, "p2", MeilaJump.JumpLabel.product.name()); // as a similar product's row opens it
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        View cart = null;
        for (int i = 0; cart == null && i < page.listView.getAdapter().getCount(); i++) {
            page.listView.setSelection(i); // scrolled down to the shops
            StandInBackend.settle();
            for (int k = 0; cart == null && k < page.listView.getChildCount(); k++) {
                View row = page.listView.getChildAt(k);
                if (row.findViewById(R.id.iv_cart_buy) != null && Shown.find(row, "丝绒口红") != null)
                    cart = row.findViewById(R.id.iv_cart_buy);
            }
        }
        cart.performClick();
        Intent next = StandInBackend.waitForStart(page);
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());

        ShoppingCartActivity panel = Robolectric.buildActivity(ShoppingCartActivity.class, next).setup().get();
        StandInBackend.settle();
        assertEquals("丝绒口红", ((TextView) panel.findViewById(R.id.product_name)).getText().toString());
        Shown.tap(panel.findViewById(R.id.product_specification), "正红");
        panel.findViewById(R.id.addcar).performClick();
        StandInBackend.settle();
        String added = Screens.read(backend, "/cart/list?ware_slug=w2s1");
        assertTrue(added, added.contains("\"count\":\"1\""));
    }
}
