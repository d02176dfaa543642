/*
 * Routes clicks on the mass detail screen, by view id, to the fragment and its activity. The
 * targets are back, publishing a topic, following the creator, the mass introduction, the
 * creator's profile, joining or leaving, member management, switching the product list and
 * searching topics in this mass. It reads fragment state (massDetail, creator, massSlug and the
 * static isMassAdmin) and calls out, keeping nothing in the listener itself.
 */
package com.midenix.meila.mass.usermass;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.MassIntroduceActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class UserMassDetailClickListener implements View.OnClickListener {
    final UserMassDetailFragment fragment;

    UserMassDetailClickListener(UserMassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                fragment.activity.back();
                break;
            }

            case R.id.right2:
                // Publishing needs loaded circle data, a true checkUserLogin result, can_select
                // true and is_follow true. When can_select is false the server-supplied
                // can_select_tip is shown; when is_follow is false the join hint is shown.
                if (fragment.massDetail != null && fragment.massDetail.circle != null) {
                    if (fragment.activity.checkUserLogin(null)) {
                        if (fragment.massDetail.circle.can_select) {
                            if (fragment.massDetail.circle.is_follow) {
                                //发表话题
                                fragment.startActivity(TopicpublishFragmentActivity.getStartActIntent(fragment.activity, fragment.massDetail.circle));
                                fragment.activity.setStartTopicpublishAnim(fragment.activity);
                            } else {
                                ToastUtil.displayToast(fragment.activity, "加入话题所在的圈子后才能发布新话题哦");
                            }
                        } else {
                            ToastUtil.displayToast(fragment.activity, fragment.massDetail.circle.can_select_tip);
                        }
                    }
                }

                break;
            case R.id.add_tv: {
                if (fragment.creator != null) {
                    // isCreatorTarget is set before either task starts. An sns_status of 10 or 11
                    // calls removeAttenTask; any other status calls doAttenTask, both with the
                    // creator's slug.
                    if (fragment.creator.sns_status == 10 || fragment.creator.sns_status == 11) {
                        fragment.isCreatorTarget = true;
                        fragment.taskManager.removeAttenTask(fragment.creator.slug);
                    } else {
                        fragment.isCreatorTarget = true;
                        fragment.taskManager.doAttenTask(fragment.creator.slug);
                    }
                }
                break;
            }
            case R.id.mass_info_layout: {
                // Only massDetail is checked for null; its circle is passed on as it is.
                if (fragment.massDetail != null) {
                    fragment.activity.startActivity(MassIntroduceActivity.getStartActIntent(fragment.activity, fragment.massDetail.circle));
                }
                break;
            }

            case R.id.rl_mass_creator: {
                fragment.userClickListener.onUserClicked(fragment.creator);
                break;
            }

            case R.id.iv_mass_add: {
                fragment.toggleMassMembership();
                break;
            }

            case R.id.tv_mass_add: {
                // Admins open member management with the full massDetail; everyone else toggles
                // membership, the same as the iv_mass_add button.
                if (UserMassDetailFragment.isMassAdmin) {
                    //管理员进行的操作
                    fragment.startActivity(MassUserManageActivity.getStartActIntent(fragment.activity, fragment.massDetail));
                } else {
                    fragment.toggleMassMembership();
                }
                break;
            }

            case R.id.rl_mass_manage: {
                fragment.startActivity(MassUserManageActivity.getStartActIntent(fragment.activity, fragment.massDetail));
                break;
            }

            case R.id.title_tv: {
                fragment.switchProductList();
                break;
            }
            case R.id.search_layout:
            case R.id.item_search_edittext:
            case R.id.txtSearch: {
                //搜索当前话题
                if (!TextUtils.isEmpty(fragment.massSlug)) {
                    fragment.activity.jumpToSearchHuati(fragment.massSlug, false);
                }
            }
            default:
                break;
        }
    }
}
