/*
 * Dispatches clicks on NailFragment's views by id: back, switchProductList, the circle
 * introduction, follow or unfollow, the style, DIY-course and manicurist screens, back-to-top, and
 * publishing a topic. Most screens are started from fragment.activity and are given the fragment's
 * massDetail or its circle.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.MassIntroduceActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class NailFragmentClickListener implements View.OnClickListener {

    final NailFragment fragment;

    NailFragmentClickListener(NailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: // 返回
                fragment.activity.back();

                break;

            case R.id.title_select_layout:  //切换界面
            // The title layout and the title text both call switchProductList, so a tap on either
            // behaves the same.
            case R.id.title_tv:  //切换界面
                fragment.switchProductList();
                break;

            case R.id.mass_info_layout: // 圈子介绍页面
                // The introduction screen opens only once massDetail is set, and it receives the
                // circle rather than the whole detail.
                if (fragment.massDetail != null)
                    fragment.activity.startActivity(MassIntroduceActivity.getStartActIntent(fragment.activity, fragment.massDetail.circle));
                break;

            case R.id.iv_mass_add: //参与和取消参与
                // cancelAttention is chosen when the circle is already followed, and also when
                // massDetail or its circle is missing. addAttention runs only for a loaded,
                // unfollowed circle.
                if (fragment.massDetail == null || fragment.massDetail.circle == null || fragment.massDetail.circle.is_follow) {
                    fragment.cancelAttention();
                } else {
                    fragment.addAttention();
                }
                break;

            case R.id.iv_nail_style: // 美甲款式
                // Each of the three feature screens receives the whole massDetail, not just its
                // circle.
                fragment.activity.startActivity(NailStyleSelectActivity.getStartActIntent(fragment.activity, fragment.massDetail));
                break;

            case R.id.iv_nail_diy: // 美甲制作
                fragment.activity.startActivity(NailDiyCourseActivity.getStartActIntent(fragment.activity, fragment.massDetail));
                break;

            case R.id.iv_nail_manicurist: // 美甲师
                fragment.activity.startActivity(ManicuristListActivity.getStartActIntent(fragment.activity, fragment.massDetail));
                break;

            case R.id.to_top_iv: //回到顶部
                // Back-to-top is handed to the fragment's delayRefresh.
                fragment.delayRefresh();
                break;

            case R.id.right2:   //发布按钮
                // Publishing first requires checkUserLogin(null) to pass and massDetail to be set.
                // A circle that cannot be selected shows can_select_tip, and an unfollowed circle
                // shows a join prompt.
                if (fragment.activity.checkUserLogin(null) && fragment.massDetail != null) {
                    if (fragment.massDetail.circle.can_select) {
                        if (fragment.massDetail.circle.is_follow) {
                            // The publish screen is launched through the fragment, while the
                            // animation call goes to its activity.
                            fragment.startActivity(TopicpublishFragmentActivity.getStartActIntent(fragment.activity, fragment.massDetail.circle));
                            fragment.activity.setStartTopicpublishAnim(fragment.activity);
                        } else {
                            ToastUtil.displayToast(fragment.activity,
                                    "加入圈子后才能发布新话题哦");
                        }
                    } else {
                        ToastUtil.displayToast(fragment.activity, fragment.massDetail.circle.can_select_tip);
                    }
                }
                break;
        }
    }
}
