/*
 * Drives the appraisal screens from one to the next: the list opens a detail, the detail opens an
 * option page, and one option page opens another. The detail's expert, product, share and header
 * navigation must each start the expected screen. Each screen is built with Robolectric from the
 * intent the previous one started, taken through StandInBackend.waitForStart.
 * StandInBackend.settle is called after each setup, before the rendered texts are read.
 */
package com.midenix.meila.home.vtalk.appraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.user.UserInfoCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppraiseTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void readsAppraisalsAndOneOfThem() throws Exception {
        AppraiseActivity list = Robolectric.buildActivity(AppraiseActivity.class,
                AppraiseActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        assertEquals(1, list.items.size());
        // Positions include header views, so getHeaderViewsCount() addresses the first appraisal;
        // with one item, as asserted above, that is the only one.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        Intent next = StandInBackend.waitForStart(list);
        AppraiseDetailActivity detail = Robolectric.buildActivity(AppraiseDetailActivity.class, next).setup().get();
        StandInBackend.settle();
        assertEquals("五款粉底液实测", ((TextView) detail.findViewById(R.id.tv1)).getText().toString());

        // The first child of optionEntryLayout is the first option entry, and its img1 is the tap
        // target that starts the option page.
        detail.optionEntryLayout.getChildAt(0).findViewById(R.id.img1).performClick();
        AppraiseOptionActivity option = Robolectric.buildActivity(AppraiseOptionActivity.class, StandInBackend.waitForStart(detail)).setup().get();
        StandInBackend.settle();
        assertEquals("持妆", option.titleTv.getText().toString());
    }

    @Test
    public void anOptionPageShowsItsPartsAndLeadsToAnotherOption() throws Exception {
        // Opened directly by its own intent with slug ao1 and a null second argument, not from a
        // detail screen.
        AppraiseOptionActivity option = Robolectric.buildActivity(AppraiseOptionActivity.class,
                AppraiseOptionActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "ao1", null)).setup().get();
        StandInBackend.settle();
        assertEquals("持妆测试", option.headerTitleTv.getText().toString());
        assertEquals("无变化", ((TextView) option.partsLayout.getChildAt(0).findViewById(R.id.tv)).getText().toString());

        // Tapping another option starts a new option page and finishes this one, as the
        // isFinishing assertion checks, so option pages replace each other instead of stacking.
        option.otherOptionLayout.getChildAt(0).findViewById(R.id.img1).performClick();
        Intent next = StandInBackend.waitForStart(option);
        assertTrue(option.isFinishing());
        AppraiseOptionActivity other = Robolectric.buildActivity(AppraiseOptionActivity.class, next).setup().get();
        StandInBackend.settle();
        assertEquals("遮瑕测试", other.headerTitleTv.getText().toString());
        assertEquals("痘印全遮", ((TextView) other.partsLayout.getChildAt(0).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void theDetailsExpertProductShareAndNavigationLeadOn() throws Exception {
        // Opened directly for appraisal ap1, the slug that the copied share link below must
        // contain.
        AppraiseDetailActivity detail = Robolectric.buildActivity(AppraiseDetailActivity.class,
                AppraiseDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "ap1")).setup().get();
        StandInBackend.settle();
        assertEquals("【星语评测总结】油皮选水润粉底液", detail.reportContentTv.getText().toString());
        assertEquals("【专家评测总结】遮瑕好", ((TextView) detail.expertLayout.findViewById(R.id.tv3)).getText().toString());

        // The expert's avatar leads to that user's info center.
        detail.expertLayout.findViewById(R.id.iv).performClick();
        Intent next = StandInBackend.waitForStart(detail);
        assertEquals(UserInfoCenterActivity.class.getName(), next.getComponent().getClassName());

        // First product card of the report: both its price text and its click are checked, and the
        // started intent must carry p1 as its slug extra.
        View product = detail.reportProductLayout.getChildAt(0);
        assertEquals("参考价：￥129.00", ((TextView) product.findViewById(R.id.tv2)).getText().toString());
        product.performClick();
        next = StandInBackend.waitForStart(detail);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("slug"));

        ServerApi.getServerConst(); // as the app does at its start
        detail.findViewById(R.id.right_iv1).performClick();
        // right_iv1 shows the share bar; the copy-link button's callback is then called directly
        // instead of through a tap, and its result is read back from the system clipboard.
        assertTrue(detail.getChooseShareBar().isShowing());
        detail.getChooseShareBar().getButton("复制链接").callback.onCallBack("复制链接");
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the title prefix and the path are checked, not the full URL.
        assertTrue(link, link.startsWith("五款粉底液实测 ") && link.contains("/appraisal/ap1/"));

        // The second header navigation item returns to the appraisal list and finishes the detail.
        detail.findViewById(R.id.part_header_navi_2).performClick();
        next = StandInBackend.waitForStart(detail);
        assertEquals(AppraiseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
