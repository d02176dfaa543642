/*
 * Routes clicks on the wear circle fragment, by view id, to navigation or fragment actions. Most
 * cases start another activity with an intent built from the fragment's state (massDetail,
 * circleSlug). to_top_iv calls the fragment's refreshDelayed, and iv_mass_add posts message 17 to
 * its dispatchHandler. Ids not listed fall through with no action.
 */
package com.midenix.meila.mass.wearmass;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.MassIntroduceActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class WearMassClickListener implements View.OnClickListener
{
    final WearMassFragment fragment;

    WearMassClickListener(WearMassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.to_top_iv:
                fragment.refreshDelayed();
                break;

            case R.id.iv_mass_add:
                fragment.dispatchHandler.sendEmptyMessage(17);
                break;

            case R.id.left_iv:
                fragment.activity.back();
                break;

            // Skipped while massDetail is still null, so the introduction screen always gets a
            // loaded circle.
            case R.id.mass_info_layout:
                if (fragment.massDetail != null)
                {
                    Intent it_mass = MassIntroduceActivity.getStartActIntent(fragment.activity,
                            fragment.massDetail.circle);
                    fragment.activity.startActivity(it_mass);
                }
                break;

            case R.id.iv_wear_album:// 进入试衣专辑
                Intent it_album = WearAlbumActivity.getStartActIntent(fragment.activity);
                // This case and the two below start the activity from the fragment, while the
                // introduction and publish cases start it from fragment.activity.
                fragment.startActivity(it_album);
                break;

            case R.id.iv_wear_show:// 进入试衣秀
                Intent it_show = WearShowActivity.getStartActIntent(fragment.activity, fragment.massDetail);
                fragment.startActivity(it_show);
                break;

            case R.id.iv_wear_style:// 进入款式选择
                Intent it_style = WearStyleActivity.getStartActIntent(fragment.activity, fragment.circleSlug);
                fragment.startActivity(it_style);
                break;

            // Publishing a new topic needs the circle loaded, can_select true and is_follow true.
            // When can_select is false, the circle's own can_select_tip is shown. A user who has
            // not joined gets the join-first toast.
            case R.id.right2:
                if (fragment.massDetail != null && fragment.massDetail.circle != null)
                {
                    if (fragment.massDetail.circle.can_select)
                    {
                        if (fragment.massDetail.circle.is_follow)
                        {
                            Intent it_publish = TopicpublishFragmentActivity.getStartActIntent(fragment.activity,
                                    fragment.massDetail.circle);
                            fragment.startActivity(it_publish);
                            fragment.activity.setStartTopicpublishAnim(fragment.activity);
                        }
                        else
                        {
                            // Tells the user they can post a new topic only after joining the
                            // circle.
                            ToastUtil.displayToast(fragment.activity, "加入圈子后才能发布新话题哦");
                        }
                    }
                    else
                    {
                        ToastUtil.displayToast(fragment.activity, fragment.massDetail.circle.can_select_tip);
                    }
                }
                break;
        }
    }
}
