package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.search.Screens;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    ProductDetailActivity detail;

    @Before
    public void openProduct() throws Exception {
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        detail = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.getStartActIntent(from, "p1")).setup().get();
        StandInBackend.settle();
    }

    @Test
    public void showsTheProductAndItsComments() {
        String shown = Screens.texts(detail.listView);
        assertTrue(shown, shown.contains("水润粉底液"));
        assertTrue(shown, shown.contains("很服帖，一天不脱妆"));
    }

    @Test
    public void collectReachesTheBackend() throws Exception {
        // the title bar's "more" opens the share bar, which holds "collect"
        detail.findViewById(R.id.product_detail_header).findViewById(R.id.right_iv1).performClick();
        StandInBackend.settle();
        GridView bar = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        for (int i = 0; i < bar.getAdapter().getCount(); i++)
            if (Screens.find(bar.getAdapter().getView(i, null, bar), "收藏") != null)
                bar.performItemClick(null, i, i);
        StandInBackend.settle();
        assertTrue(detail.product.is_collect);
        assertTrue(Screens.read(backend, "/collect/list?type=product&obj_slug=p1").contains("\"obj_slug\":\"p1\""));
    }

    @Test
    public void writtenCommentIsPosted() throws Exception {
        detail.findViewById(R.id.ll_write_comments).performClick();
        Intent write = StandInBackend.waitForStart(detail);
        ProductWriteCommentActivity writer = Robolectric.buildActivity(ProductWriteCommentActivity.class, write).setup().get();
        StandInBackend.settle();
        ((RatingBar) writer.findViewById(R.id.has_product_user_star)).setRating(4);
        ((EditText) writer.findViewById(R.id.has_product_comment_content_tv)).setText("很好推开");
        Button publish = (Button) writer.findViewById(R.id.header).findViewById(R.id.right_btn);
        publish.performClick();
        StandInBackend.settle();
        assertTrue(writer.isFinishing());
        ServerResult sr = ServerApi.GetProductCommentListWithStatistics("p1", 0, 10);
        @SuppressWarnings("unchecked")
        List<ProductComment> comments = (List<ProductComment>) sr.obj;
        assertEquals(2, comments.size());
        assertEquals("很好推开", comments.get(0).content);
    }

}
