/*
 * Tests ProductDetailActivity for product p1, opened after signing in, and the screens it leads
 * to: ingredients, review writing, all reviews, and a subject's topics. openProduct keeps the
 * ActivityController in page, so one test can pause and resume the screen, and the activity in
 * detail. Several tests change a product first with Screens.read on /product/set or /product/del,
 * then open a fresh activity, because detail has already loaded. Rows are found by scrolling the
 * list with Screens.scrollToRow and matching text. tapShareItem walks the share dialog's grid one
 * item at a time to find a labelled item and tap it.
 */
package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;


import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The controller is kept so the review test can pause and resume the same screen.
     */
    ActivityController<ProductDetailActivity> page;
    ProductDetailActivity detail;

    @Before
    public void openProduct() throws Exception {
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // setup() returns the controller, and get() below gives the activity it drives.
        page = Robolectric.buildActivity(ProductDetailActivity.class, ProductDetailActivity.getStartActIntent(from, "p1")).setup();
        detail = page.get();
        StandInBackend.settle();
    }

    @Test
    public void showsTheProductAndItsComments() {
        String shown = Screens.texts(detail.listView);
        assertTrue(shown, shown.contains("水润粉底液"));
        assertTrue(shown, shown.contains("很服帖，一天不脱妆"));
        // Scrolls until the first row that holds the review's text and returns that row.
        View review = Screens.scrollToRow(detail.listView, row -> Screens.find(row, "很服帖，一天不脱妆") != null);
        assertTrue(Screens.find(review, "花颜君") != null); // its writer, who has no avatar
        // Scrolls to the row that contains the tab bar, then takes the tab bar itself.
        ViewGroup tabs = (ViewGroup) Screens.scrollToRow(detail.listView, row -> row.findViewById(R.id.view_tabview) != null)
                .findViewById(R.id.view_tabview);
        int bottom = 0;
        // Takes the lowest bottom edge among the tabs. For example, tabs ending at 40 and 48 give
        // 48.
        for (int i = 0; i < tabs.getChildCount(); i++)
            bottom = Math.max(bottom, tabs.getChildAt(i).getBottom());
        // The tab row's height must equal its lowest tab's bottom, so it cannot stretch to the
        // height of the list.
        assertEquals(bottom, tabs.getHeight()); // the row of tabs is as tall as its tabs, not as the list
    }

    @Test
    public void aWareWithoutAnOriginalPriceShowsHowManySold() throws Exception {
        // org_price is 0, and sold_count_text gives the text the row must show.
        String ware = "[{\"slug\":\"w1\",\"ware_name\":\"保湿精华液 30ml\",\"ware_price\":99.0,\"org_price\":0,\"left_count\":5,"
                + "\"sold_count_text\":\"已售3件\",\"onsale_status\":true,\"jump_label\":\"waredetail\",\"jump_data\":\"w1\"}]";
        // Changes p1's wares before a new activity opens p1 again, because detail had already
        // loaded the old data.
        Screens.read(backend, "/product/set?slug=p1&wares=" + URLEncoder.encode(ware, "UTF-8"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity p1 = Robolectric.buildActivity(ProductDetailActivity.class, ProductDetailActivity.getStartActIntent(from, "p1")).setup().get();
        StandInBackend.settle();
        View row = Screens.scrollToRow(p1.listView, r -> Shown.find(r, "保湿精华液 30ml") != null);
        assertTrue(Shown.texts(row), Shown.find(row, "已售3件") != null);
    }

    @Test
    public void aRefreshThatFailsKeepsTheShownProductInUse() throws Exception {
        // Deletes p1 from the backend while detail still shows it.
        Screens.read(backend, "/product/del?slug=p1"); // taken down while its page is open
        for (int swipe = 0; swipe < 2; swipe++) { // a finger swipes down to the page's top, then pulls it
            // y runs through 20, 80, …, 440, which is eight points: a DOWN at 20, then seven MOVEs
            // of 60 pixels each.
            for (int y = 20; y <= 440; y += 60)
                detail.pullListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 20 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 160, y, 0));
            // The UP at 440 ends each swipe. The second swipe is the pull that asks for a refresh.
            detail.pullListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 440, 0));
        }
        StandInBackend.settle();
        detail.findViewById(R.id.ll_write_comments).performClick(); // the page still shows the product; its review button works
        // The review button still opens ProductWriteCommentActivity, so the product loaded before
        // is still in use.
        assertEquals(ProductWriteCommentActivity.class.getName(), StandInBackend.waitForStart(detail).getComponent().getClassName());
    }

    @Test
    public void aProductWithoutIngredientsShowsItsParameters() throws Exception {
        // The brand name is empty, and there are no ingredients.
        String attr = "{\"brand_slug\":\"b1\",\"brand\":\"\",\"name\":\"丝绒哑光口红 #06\",\"price\":89,\"market_price\":99}"; // no brand name
        Screens.read(backend, "/product/set?slug=p2&attr=" + URLEncoder.encode(attr, "UTF-8"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity p2 = Robolectric.buildActivity(ProductDetailActivity.class, ProductDetailActivity.getStartActIntent(from, "p2")).setup().get();
        StandInBackend.settle();
        // Scrolls to the row that shows 说明 and clicks it, which opens the parameters screen.
        Screens.scrollToRow(p2.listView, row -> Screens.find(row, "说明") != null).performClick(); // its parameters' row
        ProductIngredientsDetailActivity parts = Robolectric.buildActivity(ProductIngredientsDetailActivity.class,
                StandInBackend.waitForStart(p2)).setup().get();
        String shown = Screens.texts((ListView) parts.findViewById(R.id.product_ingredients_listview));
        // The parameters must show the product's name.
        assertTrue(shown, shown.contains("丝绒哑光口红 #06"));
    }

    /** Taps the item of the share bar (the title bar's "more" opens it) that reads text; false when none does. */
    static boolean tapShareItem(ProductDetailActivity page, String text) throws Exception {
        // right_iv1 in the product's header opens the share dialog.
        page.findViewById(R.id.product_detail_header).findViewById(R.id.right_iv1).performClick();
        StandInBackend.settle();
        GridView bar = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        for (int i = 0; i < bar.getCount(); i++) { // scrolled down an item at a time, as a finger would
            // Selects item i and lets the main looper run for 100 ms, so the grid lays out the
            // rows that come into view.
            bar.setSelection(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Converts the position to a child index: with the first visible position at 3,
            // position 5 is child 2.
            View item = bar.getChildAt(i - bar.getFirstVisiblePosition());
            if (Screens.find(item, text) != null) {
                // Uses i as both the position and the id of the clicked item.
                bar.performItemClick(item, i, i);
                return true;
            }
        }
        // Reached when no item's text matches after every position has been tried.
        return false;
    }

    @Test
    public void collectReachesTheBackendAndShowsOnReopening() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity p2 = Robolectric.buildActivity(ProductDetailActivity.class, ProductDetailActivity.getStartActIntent(from, "p2")).setup().get();
        StandInBackend.settle();
        // Taps the 收藏 item to collect p2.
        assertTrue(tapShareItem(p2, "收藏"));
        StandInBackend.settle();
        // The activity's product is marked as collected.
        assertTrue(p2.product.is_collect);
        // The backend's collect list for p2 must hold the product's slug.
        assertTrue(Screens.read(backend, "/collect/list?type=product&obj_slug=p2").contains("\"obj_slug\":\"p2\""));
        // A new page for p2 loads the collected state from the backend, so its share bar offers
        // 已收藏.
        p2 = Robolectric.buildActivity(ProductDetailActivity.class, ProductDetailActivity.getStartActIntent(from, "p2")).setup().get();
        StandInBackend.settle();
        assertTrue(tapShareItem(p2, "已收藏"));
    }

    @Test
    public void reviewWithAPhotoAndARatingShowsInTheComments() throws Exception {
        detail.findViewById(R.id.ll_write_comments).performClick();
        ProductWriteCommentActivity writer = Robolectric.buildActivity(ProductWriteCommentActivity.class,
                StandInBackend.waitForStart(detail)).setup().get();
        StandInBackend.settle();
        GridView photos = (GridView) writer.findViewById(R.id.has_product_comment_img_gridview);
        // The grid's first child is the add-photo cell.
        photos.getChildAt(0).performClick(); // "add a photo" opens the album
        Intent album = shadowOf(writer).getNextStartedActivityForResult().intent;
        // Delivers a RESULT_OK from the album with the "img url" list from Screens.photo().
        shadowOf(writer).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img url", Screens.photo()));
        StandInBackend.settle();
        ((RatingBar) writer.findViewById(R.id.has_product_user_star)).setRating(4);
        ((EditText) writer.findViewById(R.id.has_product_comment_content_tv)).setText("很好推开");
        writer.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        // Settles at most 20 times and stops as soon as the writer is finishing, once the photo is
        // uploaded and the review sent.
        for (int i = 0; i < 20 && !writer.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the review sent
        assertTrue(writer.isFinishing());
        // Pausing and resuming the product page brings it back to the foreground.
        page.pause().resume(); // back on the product's page, which heard of the review
        StandInBackend.settle();
        String shown = Screens.texts(detail.listView);
        assertTrue(shown, shown.contains("很好推开"));
        String posted = Screens.read(backend, "/product/comment/list?product_slug=p1");
        // The stored review keeps the star rating as the string "4" and points to an uploaded
        // photo under /files/.
        assertTrue(posted, posted.contains("\"star\":\"4\"") && posted.contains("/files/"));
    }

    @Test
    public void partsOfThePageShowTheBackendsData() throws Exception {
        View ingredients = detail.listView.findViewById(R.id.tv_product_ingredients);
        // Climbs from the ingredients text up to its ancestor that is a direct child of the list,
        // which is the row.
        while (ingredients.getParent() != detail.listView)
            ingredients = (View) ingredients.getParent(); // its row
        ingredients.performClick();
        ProductIngredientsDetailActivity parts = Robolectric.buildActivity(ProductIngredientsDetailActivity.class,
                StandInBackend.waitForStart(detail)).setup().get();
        StandInBackend.settle();
        String shown = Screens.texts((ListView) parts.findViewById(R.id.product_ingredients_listview));
        assertTrue(shown, shown.contains("保湿型粉底") && shown.contains("甘油"));

        // Tab index 1 holds the related topics and index 2 the similar products. Each is scrolled
        // to its end, then settled before its rows are read.
        detail.tabView.getChildAt(1).performClick(); // related topics
        Screens.texts(detail.listView); // scrolled down to the tab's end, where the list loads its page
        StandInBackend.settle();
        assertTrue(Screens.texts(detail.listView).contains("夏天用什么粉底不脱妆？"));
        detail.tabView.getChildAt(2).performClick(); // similar products
        Screens.texts(detail.listView);
        StandInBackend.settle();
        shown = Screens.texts(detail.listView);
        assertTrue(shown, shown.contains("丝绒口红"));

        // Jumps by slug and label name, which opens all of p1's reviews.
        MeilaJump.jump(detail, "p1", MeilaJump.JumpLabel.productcomment.name()); // all its reviews, as a feed opens them
        ProductCommentDetailActivity reviews = Robolectric.buildActivity(ProductCommentDetailActivity.class,
                StandInBackend.waitForStart(detail)).setup().get();
        StandInBackend.settle();
        shown = Screens.texts((ListView) ((AutoLoadListView) reviews.findViewById(R.id.product_comment_listview)).getRefreshableView());
        assertTrue(shown, shown.contains("很服帖，一天不脱妆"));

        // Jumps to subject s1, which opens TopicSpecOrInfoListActivity with that subject's topics.
        MeilaJump.jump(detail, "s1", MeilaJump.JumpLabel.subject.name()); // a subject's topics, as a banner opens them
        TopicSpecOrInfoListActivity subject = Robolectric.buildActivity(TopicSpecOrInfoListActivity.class,
                StandInBackend.waitForStart(detail)).setup().get();
        StandInBackend.settle();
        shown = Screens.texts((ListView) ((AutoLoadListView) subject.findViewById(R.id.listview)).getRefreshableView());
        assertTrue(shown, shown.contains("夏天用什么粉底不脱妆？"));
    }
}
