/*
 * Turns taps on a followed-product list row into screen launches: the product detail page, the
 * user's followed-product detail page, or a detail page chosen by the row's type. Every handler
 * reads fragment.products at the tapped position, builds its intent against activityGroup and
 * starts it from the fragment.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.Intent;

import com.midenix.meila.adapter.ClubProductAdapter;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.product.ProductCommentDetailActivity;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.user.UserFollowedProductDetailActivity;
import com.midenix.meila.util.LogUtil;

class FollowedItemClickListener implements ClubProductAdapter.ProductActionListener {
	final UserCosmeticbagFollowedFragment fragment;

	FollowedItemClickListener(UserCosmeticbagFollowedFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onProductClick(int position) {
		// Any exception, such as a position past the list end or a row without a product, is
		// swallowed without logging, so the tap simply does nothing.
		try {
			Intent it = ProductDetailActivity.getStartActIntent(fragment.activityGroup, fragment.products.get(position).product.slug);
			fragment.startActivity(it);
		} catch (Exception e) {
		}
	}

	@Override
	public void onExtendClick(int position) {
		// This handler has no try block, so an exception from a bad position or a missing product
		// leaves the method.
		Intent it = UserFollowedProductDetailActivity.getStartActIntent(fragment.activityGroup, "mengzhu", fragment.userSlug, fragment.products.get(position).product.slug, fragment.products.get(position).product.name);
		fragment.startActivity(it);
	}

	@Override
	public void onCommentClick(int position) {
		try {
			// Types are compared case-insensitively with the enum names; a type matching none of
			// the three launches nothing, and exceptions are logged under the fragment's tag.
			ClubProduct p = fragment.products.get(position);
			Intent it;
			// open the detail page matching the item type
			if (ClubProduct.TYPE.pcomment.name().equalsIgnoreCase(p.type)) {
				it = ProductCommentDetailActivity.getStartActIntent(fragment.activityGroup, p.product.slug, null, 0, false);
				fragment.startActivity(it);
			} else if (ClubProduct.TYPE.vcomment.name().equalsIgnoreCase(p.type)) {
				it = HuatiPinglunDetailActivity.getStartActIntent(fragment.activityGroup, p.vcomment.slug);
				fragment.startActivity(it);
			} else if (ClubProduct.TYPE.vtalk.name().equalsIgnoreCase(p.type)) {
				it = TopicDetailActivity.getStartActIntent(fragment.activityGroup, p.vtalk.slug);
				fragment.startActivity(it);
			}
		} catch (Exception e) {
			LogUtil.e("UserCosmeticbagFollowedFragment", e);
		}
	}
}
