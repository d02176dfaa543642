/*
 * Shows a product's comments inside a ProductDetailActivity, reading the product from that parent.
 * If the product or its comment field is missing, a toast is shown and no views are bound.
 * Otherwise an optional skin-type statistics view and each extra comment are added to one
 * container, with dividers between entries, and a "more" link opens the comment detail screen.
 * doReport asks for confirmation before reporting a comment slug, and doReportTask runs a
 * ReportTask for a slug.
 */
package com.midenix.meila.product;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductCommentAdapter;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;

public class ProductCommentActivity extends BaseActivityGroup {
	final int maxCommentCount = 5;
	private TextView moreCommentsView;
	LinearLayout commentContainer;
	private Product product;
	private BitmapManager imageLoader;
	private final float imageRatio = 0.10666667f;
	private final int maxPreviewCount = 6;
	private final String goodCommentHtml = "<img src='icon_good_comment'/>";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_comment);
		imageLoader = new BitmapManager();

		// The host must be a ProductDetailActivity; any other parent makes this cast fail.
		ProductDetailActivity parentActivity = (ProductDetailActivity) this.getParent();
		product = parentActivity.product;

		// Returning here skips initViews, so the layout stays unbound and gets no listeners.
		if (product == null) {
			ToastUtil.displayToastCenter(ProductCommentActivity.this, "数据异常，请刷新后重试~");
			return;
		}
		if (product.comment == null) {
			ToastUtil.displayToastCenter(ProductCommentActivity.this, "数据异常，请刷新后重试~");
			return;
		}
		
		initViews();
	}

	private void initViews() {
		moreCommentsView = (TextView) this.findViewById(R.id.moreCommentsView);
		// The link shows only when the total comment count exceeds the number of comments already
		// loaded, with a null list counted as 0. For example, 12 with 5 loaded shows it, while 5
		// with 5 hides it.
		if (product.ext != null && product.ext.commented_count > (product.extra_comments == null ? 0 : product.extra_comments.size())) {
			moreCommentsView.setVisibility(View.VISIBLE);
		} else {
			moreCommentsView.setVisibility(View.GONE);
		}
		bindMoreButton();
		commentContainer = (LinearLayout) this.findViewById(R.id.comment_container);
		addComments();
	}

	void addComments() {
		float margin = 20;
		ToastUtil.dip2px(currentActivity, margin);
		
		boolean haveStatisticsInfo = false;
		// Statistics need both the statistics object and its skin types. The count passed with
		// them falls back to 0 when ext is null.
		if (product.statistics != null && product.statistics.skin_types != null) {
			haveStatisticsInfo = true;
		}
		if (haveStatisticsInfo) {
			View statistics = ProductCommentAdapter.getStatisticsView(null, product, product.statistics, product.ext == null ? 0 : product.ext.commented_count, currentActivity);
			commentContainer.addView(statistics);
		}
		
		if (product.extra_comments != null) {
			ProductCommentAdapter commentAdapter = new ProductCommentAdapter(currentActivity, imageLoader);
			for(int i=0;i<product.extra_comments.size();i++)
			{
				ProductComment productComment = product.extra_comments.get(i);
				// Each comment view is built fresh with no view to reuse, and gets click and
				// long-click listeners bound to its own comment.
				View commentView = commentAdapter.getCommentView(i, null, null, productComment, currentActivity, imageLoader, new CommentItemListener(this, productComment));
				commentView.setOnLongClickListener(new CommentLongClickListener(this, productComment));

				// A divider goes before every comment except a leading one
				if(i > 0 || haveStatisticsInfo){
					View line = View.inflate(currentActivity, R.layout.comment_detail_line2, null);
					commentContainer.addView(line);
				}
				
				commentContainer.addView(commentView);
			}
		}
	}

	private void bindMoreButton() {
		if(product != null && product.comment != null) {
		}
		
		moreCommentsView.setOnClickListener(new MoreCommentsClickListener(this));
	}
	
	void openCommentDetail(){
		if(product != null){
			// Passes the slug, the statistics and the total comment count to the detail screen.
			startActivity(ProductCommentDetailActivity.getStartActIntent(currentActivity, product.getSlug(), product.statistics, product.ext.commented_count, false));
		}
	}

	public void doReport(final String slug) {
		// An empty slug shows nothing. Any exception while building or showing the dialog is only
		// logged.
		try {
			if (!TextUtils.isEmpty(slug)) {
				AlertDialog.Builder buider = new AlertDialog.Builder(currentActivity);
				buider.setTitle("举报该点评");
				buider.setNeutralButton("确定", new ReportConfirmListener(this, slug));
				buider.setNegativeButton("取消", new ReportCancelListener(this));
				buider.show();
			}
		} catch (Exception e) {
			LogUtil.e("ProductCommentActivity", e.getMessage());
		}
	}

	public void doReportTask(final String slug) {
		// Each call starts a new ReportTask, and this method does not check the slug.
		new ReportTask(this, slug).execute();
	}
}
