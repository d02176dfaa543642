/*
 * Dispatches clicks on the shop recommendation page by view id to the activity: back, submit,
 * picking a mall, adding photos, opening the rules page and selectPublishToMass. Ids that are not
 * listed reach default and do nothing.
 */
package com.midenix.meila.product.shop;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.webView.WebViewActivity;

class ShopPageClickListener implements View.OnClickListener {
    final RecommendProductShopActivity activity;

    ShopPageClickListener(RecommendProductShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv: // back
                // Leaving is immediate only when nothing was entered: empty reason text, no
                // purchase and no images, with a null imageTasks counting as none. Otherwise a
                // dialog asks for confirmation first.
                if (TextUtils.isEmpty(activity.reasonEditText.getText().toString()) && activity.purchase == null && (activity.imageTasks == null || activity.imageTasks.size() <= 0)) {
                    activity.back();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.currentActivity);
                    builder.setTitle("确定取消本次操作吗？");
                    builder.setNeutralButton("确定", new ShopPageConfirmBackListener(this));
                    builder.setNegativeButton("取消", new ShopPageCancelDialogListener(this));
                    builder.show();
                }
                break;
            case R.id.right_btn:
                activity.validateAndSubmit();
                break;
            // This row and rl_add_shop_result both lead to goPickMall.
            case R.id.rl_add_shop:
                activity.goPickMall();
                break;
            case R.id.rl_add_photo:
                // Same picker launch as ImageGridListener.onAddPhotoClick: 6 minus the current
                // image count, request code 9.
                activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 6 - activity.imageAdapter.getImageCount()), 9);
                activity.setStartTopicpublishAnim(activity.currentActivity);
                break;
            case R.id.ll_instruction:
                // The web view activity is given a relative path for the rules page.
                activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/channel/recommend/intro/", "商家推荐规则"));
                break;
            case R.id.rl_add_to_mass:
                activity.selectPublishToMass();
                break;
            case R.id.rl_add_shop_result:
                activity.goPickMall();
                break;
            default:
                break;
        }
    }
}
