/*
 * Submits a rating comment and then saves the product to the cosmetic bag, both in the background,
 * and reports the outcome on the comment activity.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class PostCommentTask extends AsyncTask<Void, Integer, ServerResult> {
	final ProductWriteCommentUsedActivity activity;
	final String content;
	final List imageList;

	PostCommentTask(ProductWriteCommentUsedActivity activity, String content, List imageList) {
		super();
		this.activity = activity;
		this.content = content;
		this.imageList = imageList;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return submitComment(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		onCommentSubmitted(result);
	}

	protected ServerResult submitComment(Void[] params) {
		ServerResult ret = null;
		String slug = null;
		// The comment slug comes from searchProduct first and falls back to the bag's product.
		if (activity.searchProduct != null)
			slug = activity.searchProduct.slug;
		else if (activity.cosmeticbag != null && activity.cosmeticbag.product != null) slug = activity.cosmeticbag.product.slug;
		// The rating is truncated to an int, so 3.5 stars send 3; a rating below 1 skips the
		// comment and uses a made-up success result so the bag save still runs.
		int star = (int) activity.userStarBar.getRating();
		if (star > 0)
			ret = ServerApi.setCommentProduct(slug, star, content, imageList);
		else {
			ret = new ServerResult();
			ret.ret = 0;
		}
		SearchResultProduct product = activity.searchProduct;
		// The bag save prefers the bag's own product, the reverse of the slug choice above.
		if (activity.cosmeticbag != null && activity.cosmeticbag.product != null)
			product = activity.cosmeticbag.product.toSearchResultProduct();
		// The bag is saved only after a successful comment step; the trailing else belongs to the
		// inner if, so without a purchase the save sends nulls for all purchase fields. A failed
		// comment step returns its result without saving.
		if (ret != null && ret.ret == 0) if (activity.cosmeticbag != null && activity.cosmeticbag.purchase != null) ret = ServerApi.setCosmeticBag(activity.cosmeticbag.purchase.url, activity.cosmeticbag.purchase.mall_title, activity.cosmeticbag.purchase.price, activity.cosmeticbag.purchase.product_title, activity.cosmeticbag.purchase.channel, product.slug);
		else
			ret = ServerApi.setCosmeticBag(null, null, null, null, null, product.slug);
		return ret;
	}

	protected void onCommentSubmitted(ServerResult result) {
		// submitting and state are reset whatever the outcome.
		activity.submitting = false;
		activity.dismissProgressDlg();
		activity.state = 1;
		if (result != null)
			if (result.ret == 0) {
				// On success the returned bag, when present, replaces the activity's copy before
				// the broadcast and back().
				if (result.obj != null) activity.cosmeticbag = (Cosmeticbag) result.obj;

				ToastUtil.displayToast(activity.currentActivity, "编辑成功");
				activity.sendCosmeticAddBroadcast();
				activity.back();
			} else
				ToastUtil.displayToast(activity.currentActivity, result.msg);
		else
			ToastUtil.displayToast(activity.currentActivity, "编辑失败");
	}
}
