/*
 * Shows the first free-trial test reports of a product and lets the user report one. The product
 * is read from the hosting ProductDetailActivity. initViews toggles the "more" link, binds its
 * listener and calls showComments. showComments adds up to maxShown report views, each with
 * image-click and long-click listeners. openAllReports opens the full list by product slug.
 * doReport shows a confirm dialog, and doReportTask runs a TestReportReportTask for the given
 * slug.
 */
package com.midenix.meila.product;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TestReportAdapter;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

public class ProductTestReportActivity extends BaseActivityGroup{
    LinearLayout commentsLayout;
    private Product product;
    private TextView commentCountText;
    private TextView moreReportText;
    private BitmapManager imageLoader;
    final int maxShown=2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_test_report);
        imageLoader=new BitmapManager(this);
        // The product comes from the parent ProductDetailActivity, not from the intent, so this
        // activity must run inside that parent. A null product shows a toast and builds no views.
        product=((ProductDetailActivity)getParent()).product;
        if(product==null) {
            ToastUtil.displayToastCenter(this, "数据异常，请刷新后重试~");
        } else {
            initViews();
        }
    }

    private void initViews() {
        moreReportText=(TextView)findViewById(R.id.more_report_tv);
        commentCountText=(TextView)findViewById(R.id.tv_test_report_count);
        commentsLayout = (LinearLayout)findViewById(R.id.product_test_report_listview);
        // The more link appears only when the total exceeds maxShown: a count of 5 shows it, while
        // a count of 2 hides it.
        if(product.freetry_vtalks_count > maxShown) {
            moreReportText.setVisibility(View.VISIBLE);
        } else {
            moreReportText.setVisibility(View.GONE);
        }
        bindMoreClick();
        showComments();
    }

    void showComments() {
        int margin = ToastUtil.dip2px(currentActivity, 20);
        boolean isCommentsAvailable = product.freetry_vtalks != null && product.freetry_vtalks.size() > 0;
        if(product.freetry_vtalks!=null) {
            // The header shows the total count, e.g. (5), while at most maxShown entries of the
            // list are added below it.
            commentCountText.setText("("+product.freetry_vtalks_count+")");
            for(int i = 0; i < maxShown&& i < product.freetry_vtalks.size(); i++) {
                Topic commentItem = product.freetry_vtalks.get(i);
                View itemView = TestReportAdapter.getCommentView(i, null, commentItem,currentActivity,imageLoader,new TestReportImageClickListener(this, commentItem));
                itemView.setOnLongClickListener(new TestReportLongClickListener(this, commentItem));
                // Inside the loop the list is non-empty, so isCommentsAvailable is true and a
                // divider is inflated ahead of every item, the first one included.
                if(i > 0 || isCommentsAvailable) {
                    View divider = View.inflate(currentActivity, R.layout.divider_cc, null);
                    commentsLayout.addView(divider);
                }
                commentsLayout.addView(itemView);
            }
        }
    }

    private void bindMoreClick() {
        if(product != null && product.comment != null){
        }
        // The listener is attached whether or not the more link is visible.
        moreReportText.setOnClickListener(new TestReportClickListener(this));
    }

    void openAllReports() {
        if(product != null) {
            // Only the product slug is passed on; the full report list is loaded by
            // ProductAllTestReportActivity itself.
            startActivity(ProductAllTestReportActivity.getStartActIntent(currentActivity, product.getSlug()));
        }
    }


    /**
     * An empty or null slug shows no dialog. Confirming hands the slug on to TestReportReportTask.
     */
    public void doReport(final String slug) {
        try {
            if(!TextUtils.isEmpty(slug)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setTitle("举报该点评");
                // Confirming uses the neutral button slot and passes the slug on; the cancel
                // listener receives only the activity.
                builder.setNeutralButton("确定", new TestReportConfirmListener(this, slug));
                builder.setNegativeButton("取消", new TestReportCancelListener(this));
                builder.show();
            }
        }catch (Exception ex) {
            // Any exception while building or showing the dialog is logged by its message and
            // swallowed.
            LogUtil.e("ProductTestReportActivity", ex.getMessage());
        }
    }

    public void doReportTask(final String slug) {
        // A new task object is built for each confirmed report.
        TestReportReportTask task = new TestReportReportTask(this, slug);
        task.execute();
    }

}
