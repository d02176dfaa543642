/*
 * Exercises the cosmetic bag screen of user u1 after signing in and loading the server constants.
 * Its pager's tabs are reached as fragments in activity.fragmentList, with index 1 the used tab
 * and 2 the want tab. Each test selects a page and then settles, so the tab's list has arrived
 * before its rows are read. pickFromFirstRowMenu checks that the used tab's first row is the
 * expected product and picks from its menu; the delete and comment tests go on from the dialog or
 * activity that this leaves. bagSize asks the backend directly, so the fragment's list and the
 * server's state are checked separately.
 */
package com.midenix.meila.user.cosmeticbag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.User;
import com.midenix.meila.user.UserCollectsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older cosmetic bag of a user, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MengzhuCosmeticbagActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Set up fresh before each test and shared by the helpers and tests below.
     */
    MengzhuCosmeticbagActivity activity;

    @Before
    public void openOwnBag() throws Exception {
        // Server constants are fetched before the screen opens, as the start screens do.
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        activity = Robolectric.buildActivity(MengzhuCosmeticbagActivity.class,
                MengzhuCosmeticbagActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "u1")).setup().get();
    }

    /** The used tab lists the bag's products; picks item (0 edit, 1 delete) of the first row's menu. */
    private UserCosmeticbagUsedFragment pickFromFirstRowMenu(int item) throws Exception {
        activity.viewPager.setCurrentItem(1);
        StandInBackend.settle();
        UserCosmeticbagUsedFragment used = (UserCosmeticbagUsedFragment) activity.fragmentList.get(1);
        // list_lv wraps the real ListView found by android.R.id.list, and header rows come first,
        // so the first product row is at getHeaderViewsCount().
        ListView list = (ListView) used.getView().findViewById(R.id.list_lv).findViewById(android.R.id.list);
        View row = list.getChildAt(list.getHeaderViewsCount());
        // Checks that the row is the expected product before acting on it, so a change in the
        // backend data fails here rather than later.
        assertEquals("水润粉底液", ((TextView) row.findViewById(R.id.product_name_tv)).getText().toString());
        row.findViewById(R.id.edit_iv).performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item);
        menu.performItemClick(null, item, item);
        return used;
    }

    private static int bagSize() {
        // Reads the bag's product list straight from the backend, independent of the fragment's
        // own list.
        return ((List<?>) ServerApi.getProductListInBag("u1", 0, 10).obj).size();
    }

    /** A product picked from the want tab's add button is added to the wanted list on the backend and tops the tab. */
    @Test
    public void addsAPickedProductToTheWantedList() throws Exception {
        activity.viewPager.setCurrentItem(2);
        StandInBackend.settle();
        UserCosmeticbagWantFragment want = (UserCosmeticbagWantFragment) activity.fragmentList.get(2);
        // The counts from before the add are recorded, so the test holds whatever the want tab
        // starts with.
        int wanted = want.products.size();
        int total = want.totalCount;

        want.getView().findViewById(R.id.add).performClick();
        // The add button starts a product picker; getNextStartedActivity takes that intent, and
        // receiveResult answers it with a product that carries only its slug.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        SearchResultProduct product = new SearchResultProduct();
        product.slug = "p2";
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SearchResultProduct", product));
        StandInBackend.settle();

        // For example, 3 wanted products with a total of 3 become 4 and 4, with p2 first in the
        // list.
        assertEquals(wanted + 1, want.products.size());
        assertEquals("p2", want.products.get(0).slug);
        assertEquals(total + 1, want.totalCount);
    }

    @Test
    public void removesAUsedProductAfterConfirming() throws Exception {
        // Menu item 1 is delete, and it only takes effect after the confirmation dialog's OK.
        UserCosmeticbagUsedFragment used = pickFromFirstRowMenu(1);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_ok).performClick();
        StandInBackend.settle();
        // Zero both in the fragment and on the backend means the bag held exactly one product and
        // the server removed it.
        assertEquals(0, used.cosmeticbags.size());
        assertEquals(0, bagSize());
    }

    /** The row's edit opens the used-product comment screen; what is posted shows in the row. */
    @Test
    public void commentsOnAUsedProduct() throws Exception {
        UserCosmeticbagUsedFragment used = pickFromFirstRowMenu(0);
        // Menu item 0 starts the comment screen, which is then built from that very intent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ProductWriteCommentUsedActivity write = Robolectric.buildActivity(ProductWriteCommentUsedActivity.class, opened).setup().get();
        StandInBackend.settle();
        ((RatingBar) write.findViewById(R.id.has_product_user_star)).setRating(4);
        ((EditText) write.findViewById(R.id.has_product_comment_content_tv)).setText("用了一个月，很保湿");
        // right_btn posts the rating and text.
        write.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();

        // The posted text shows in the used tab's first item without reopening it, and the product
        // stays in the bag.
        assertEquals("用了一个月，很保湿", used.cosmeticbags.get(0).comment.content);
        assertEquals(1, used.cosmeticbags.size());
        assertEquals(1, bagSize());
    }

    /** The app's own bag entry (the "bag" jump) is an empty page whose button leads to one's collected products. */
    @Test
    public void theBagJumpLeadsToTheCollectedProducts() throws Exception {
        // jumpIntent turns the "bag" jump label with data u1 into the intent that opens the bag
        // page.
        Intent bag = MeilaJump.jumpIntent(RuntimeEnvironment.getApplication(), "u1", "bag");
        UserCosmeticbagActivity page = Robolectric.buildActivity(UserCosmeticbagActivity.class, bag).setup().get();
        // The button inside the empty-data view starts the collected-products screen.
        page.findViewById(R.id.bg_null_data).findViewById(R.id.btn_button).performClick();
        assertEquals(UserCollectsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
