/*
 * Routes clicks in MassFragment by view id to back navigation, topic publishing, topic search in
 * the circle, handler message 17, the product-list switch, the circle introduction page and the
 * rule web page. It reads the fragment's detail, circleSlug and ruleUrl, and acts through the
 * fragment's host activity.
 */
package com.midenix.meila.mass;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.WebViewActivity;

class MassFragmentClickListener implements View.OnClickListener {
    final MassFragment fragment;

    MassFragmentClickListener(MassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.left_iv:
            fragment.back();
            break;
        case R.id.right2:

            // Publishing needs loaded circle detail and a logged-in user. checkUserLogin comes
            // last in the condition, so it runs only once the detail is present.
            if (fragment.detail == null || fragment.detail.circle == null
                    || !fragment.activity.checkUserLogin(null))
                break;
            // can_select decides whether publishing is allowed at all, and can_select_tip is shown
            // when it is not. The user must also follow the circle.
            if (fragment.detail.circle.can_select) {
                if (fragment.detail.circle.is_follow) {
                    fragment.startActivity(TopicpublishFragmentActivity.getStartActIntent(fragment.activity, fragment.detail.circle));
                    fragment.activity.setStartTopicpublishAnim(fragment.activity);
                } else {
                    ToastUtil.displayToast(fragment.activity, "加入话题所在的圈子后才能发布新话题哦");
                }
            } else {
                ToastUtil.displayToast(fragment.activity, fragment.detail.circle.can_select_tip);
            }
            break;
        case R.id.txtSearch:
        case R.id.search_layout:
        case R.id.item_search_edittext:
            if (!TextUtils.isEmpty(fragment.circleSlug))
                fragment.activity.jumpToSearchHuati(fragment.circleSlug, false);
            break;
        // The add icon and the add text send the same message.
        case R.id.iv_mass_add:
            fragment.handler.sendEmptyMessage(17);
            break;

        case R.id.tv_mass_add:
            fragment.handler.sendEmptyMessage(17);
            break;

        case R.id.title_tv:
            fragment.switchProductList();
            break;
        case R.id.mass_info_layout:
            if (fragment.detail != null) {
                fragment.activity.startActivity(MassIntroduceActivity.getStartActIntent(fragment.activity, fragment.detail.circle));
            }
            break;

        case R.id.tv_me_rank_hint:
            fragment.startActivity(WebViewActivity.getStartActIntent(fragment.activity, fragment.ruleUrl, null));
            break;
        }
    }
}
