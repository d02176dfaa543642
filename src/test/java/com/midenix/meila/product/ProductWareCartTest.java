package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
        MeilaJump.jump(from, "p1", MeilaJump.JumpLabel.product.name()); // 水润粉底液's page
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, StandInBackend.waitForStart(from)).setup().get();
        StandInBackend.settle();
        // This stays null until a matching row is found, and it ends both loops.
        View cart = null;
        for (int i = 0; cart == null && i < page.listView.getAdapter().getCount(); i++) {
            // Selecting each position in turn brings later rows into view; the adapter's count
            // bounds the search.
            page.listView.setSelection(i); // scrolled down to the shops
            StandInBackend.settle();
            for (int k = 0; cart == null && k < page.listView.getChildCount(); k++) {
                View row = page.listView.getChildAt(k);
                // A matching row has both a cart button and the ware's name.
                if (row.findViewById(R.id.iv_cart_buy) != null && Shown.find(row, "保湿精华液 30ml") != null)
                    cart = row.findViewById(R.id.iv_cart_buy);
            }
        }
        cart.performClick();
        Intent next = StandInBackend.waitForStart(page);
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());

        ShoppingCartActivity panel = Robolectric.buildActivity(ShoppingCartActivity.class, next).setup().get();
        StandInBackend.settle();
        // The decor view covers the whole window, so the sheet's texts are searched wherever they
        // appear.
        View sheet = panel.getWindow().getDecorView();
        assertNotNull(Shown.texts(sheet), Shown.find(sheet, "保湿精华液 30ml"));
        assertNotNull(Shown.find(sheet, "30ml")); // the ware's only style, which the sheet picks itself
        // One tap on plus raises the quantity from 1 to 2, which is the count checked at the end.
        panel.findViewById(R.id.num_plus).performClick();
        Shown.tap(sheet, "加入购物车");
        StandInBackend.settle();
        String added = Screens.read(backend, "/cart/list?ware_slug=w1s1");
        assertTrue(added, added.contains("\"count\":\"2\""));
    }
}
