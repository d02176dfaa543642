/*
 * Routes taps on the common mass screen to the owning CommonMassFragment, choosing the action by
 * view id. The fragment's activity, massDetail and bannerList are read at click time, so each
 * branch acts on whatever the fragment holds at that moment. The actions are: going back, toggling
 * the product list, starting TopicpublishFragmentActivity, calling addAttention or
 * cancelAttention, calling runDelayed, opening MassIntroduceActivity, and jumping through one of
 * three banners.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.mass.MassIntroduceActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class CommonMassClickListener implements View.OnClickListener
{
    final CommonMassFragment fragment;

    CommonMassClickListener(CommonMassFragment pFragment)
    {
        fragment = pFragment;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.left_iv:
                fragment.activity.back();
                break;

            case R.id.title_select_layout:
            case R.id.title_tv:
                fragment.switchProductList();
                break;

            case R.id.right2:
                // Nothing below runs unless checkUserLogin, called with null, returns true.
                if(fragment.activity.checkUserLogin(null))
                {
                    // Three outcomes: a circle that is not selectable shows its own
                    // can_select_tip; a selectable circle the user has not followed shows a fixed
                    // toast; only a selectable, followed circle starts
                    // TopicpublishFragmentActivity and then the animation call.
                    if(fragment.massDetail.circle.can_select)
                    {
                        if(fragment.massDetail.circle.is_follow)
                        {
                            fragment.startActivity(TopicpublishFragmentActivity.getStartActIntent(fragment.activity, fragment.massDetail.circle));
                            fragment.activity.setStartTopicpublishAnim(fragment.activity);
                        }
                        else
                        {
                            ToastUtil.displayToast(fragment.activity, "\u52a0\u5165\u5708\u5b50\u540e\u624d\u80fd\u53d1\u5e03\u65b0\u8bdd\u9898\u54e6");
                        }
                    }
                    else
                    {
                        ToastUtil.displayToast(fragment.activity, fragment.massDetail.circle.can_select_tip);
                    }
                }
                break;

            case R.id.iv_mass_add:
                // If massDetail or its circle is null, the tap goes to cancelAttention.
                // addAttention runs only for a loaded circle whose is_follow is false.
                if(fragment.massDetail == null || fragment.massDetail.circle == null || fragment.massDetail.circle.is_follow)
                    fragment.cancelAttention();
                else
                    fragment.addAttention();
                break;

            case R.id.to_top_iv:
                fragment.runDelayed();
                break;

            case R.id.mass_info_layout:
                // Nothing opens until massDetail is set.
                if(fragment.massDetail != null)
                    fragment.activity.startActivity(MassIntroduceActivity.getStartActIntent(fragment.activity, fragment.massDetail.circle));
                break;

            case R.id.iv_nail_manicurist:
                // Each banner button reads a fixed bannerList index: iv_nail_manicurist reads 0,
                // iv_nail_diy reads 1 and iv_nail_style reads 2. The size check prevents an index
                // error, so with two banners the style button does nothing. Null entries are
                // skipped.
                if(fragment.bannerList != null && fragment.bannerList.size() >= 1)
                {
                    Banner b = fragment.bannerList.get(0);
                    // massDetail is handed to the jump along with the banner's jump_data and
                    // jump_label.
                    if(b != null)
                        MeilaJump.jump(fragment.activity, b.jump_data, b.jump_label, fragment.massDetail);
                }
                break;

            case R.id.iv_nail_diy:
                if(fragment.bannerList != null && fragment.bannerList.size() >= 2)
                {
                    Banner b = fragment.bannerList.get(1);
                    if(b != null)
                        MeilaJump.jump(fragment.activity, b.jump_data, b.jump_label, fragment.massDetail);
                }
                break;

            case R.id.iv_nail_style:
                if(fragment.bannerList != null && fragment.bannerList.size() >= 3)
                {
                    Banner b = fragment.bannerList.get(2);
                    if(b != null)
                        MeilaJump.jump(fragment.activity, b.jump_data, b.jump_label, fragment.massDetail);
                }
                break;

        }
    }

}
