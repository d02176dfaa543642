/*
 * Lists a product's related topics inside a parent activity, taking the product from the parent's
 * product field rather than from the intent. Each non-null topic is rendered through
 * ProductTopicListAdapter.getCommentView and appended to a LinearLayout, with a long-press handler
 * for that topic. doReport asks for confirmation in a dialog, and doReportTask runs a ReportTask
 * for a slug. A "more" link opens the full list by slug when fewer topics are loaded than the
 * related count.
 */
package com.midenix.meila.product;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductTopicListAdapter;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * 相关点评
 *
 */
public class ProductRelatedTopicActivity extends BaseActivityGroup {
    private BitmapManager dataHelper;

    private TextView moreReportText;
    private TextView countText;
    LinearLayout listLayout;

    private Product product;
    private int relatedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_related_topic);
        dataHelper = new BitmapManager(this);

        // The cast expects the parent to be a ProductDetailActivity; a null product shows a toast
        // and skips initViews, leaving the views unbound.
        product = ((ProductDetailActivity)getParent()).product;
        if (product == null)
            ToastUtil.displayToastCenter(this, "数据异常，请刷新后重试~");
        else
        {
            relatedCount = product.related_vtalks_count;
            initViews();
        }
    }

    private void initViews() {
        moreReportText = (TextView) findViewById(R.id.more_report_tv);

        countText = (TextView) findViewById(R.id.tv_related_topic_count);
        listLayout = (LinearLayout) findViewById(R.id.product_related_topic_listview);

        // "More" shows only when some topics are loaded but fewer than relatedCount; for example,
        // 3 loaded of 10 shows it, and 10 of 10 hides it.
        if (null != product.related_vtalks && product.related_vtalks.size() > 0 && product.related_vtalks.size() < relatedCount) {
            moreReportText.setVisibility(View.VISIBLE);
        } else {
            moreReportText.setVisibility(View.GONE);
        }

        bindListeners();
        showRelatedTopics();
    }

    void showRelatedTopics() {
        if (product.related_vtalks != null) {
            // A count of 1 or less shows no number, while a count of 5 shows "(5)".
            if (relatedCount > 1) {
            countText.setText("(" + relatedCount + ")");
            } else {
                countText.setText("");
            }
            // The loop index is passed as the position, so a skipped null topic still uses up an
            // index.
            for (int i = 0; i < product.related_vtalks.size(); i++) {
                Topic t = product.related_vtalks.get(i);
                if (t != null) {
                    View commentView = ProductTopicListAdapter.getCommentView(i, null, t, currentActivity, dataHelper);
                    commentView.setOnLongClickListener(new RelatedTopicLongClickListener(this, t));
                    listLayout.addView(commentView);
                }
            }

        }
    }

    private void bindListeners() {
        moreReportText.setOnClickListener(new RelatedTopicMoreClickListener(this));
    }

    void openAllRelated() {
        // Does nothing without a product or with an empty slug.
        if (null != product && !TextUtils.isEmpty(product.slug)) {
            startActivity(ProductAllRelatedTopicActivity.getStartActIntent(currentActivity, product.slug));
        }
    }

    public void doReport(final String slug) {
        // Any exception while building or showing the dialog is logged instead of propagating.
        try {
            // An empty slug shows no dialog.
            if (TextUtils.isEmpty(slug))
                return;
            AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
            dialog.setTitle("举报该点评");
            dialog.setNeutralButton("确定", new ReportConfirmListener(this, slug));
            dialog.setNegativeButton("取消", new ReportCancelListener(this));
            dialog.show();
        } catch (Exception e) {
            LogUtil.e("ProductRelatedTopicActivity", e.getMessage());
        }
    }

    /**
     * Starts a ReportTask that holds this activity and the slug.
     */
    public void doReportTask(String slug) {
        new ReportTask(this, slug).execute();
    }

}
