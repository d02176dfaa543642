/*
 * Routes clicks on the beauty-makeup fragment's views, keyed by view id, to actions on the
 * fragment or its detail activity. It reads the fragment's massDetail and its circle to choose
 * between following and unfollowing, to open the circle introduction and to start topic
 * publishing. It also opens the artist and style screens, passing the same massDetail. Ids with no
 * case fall to the empty default branch.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.MassIntroduceActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class BeautyMakeupClickListener implements View.OnClickListener
{
    final BeautyMakeupFragment fragment;

    BeautyMakeupClickListener(BeautyMakeupFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        default:
            break;
        case R.id.left_iv:
            fragment.detailActivity.back();
            break;
        case R.id.to_top_iv:
            fragment.showProductListLater();
            break;
        case R.id.title_tv:
        case R.id.title_select_layout:
            fragment.switchProductList();
            break;
        // Follows only when a circle is loaded and not yet followed; in every other case,
        // including a null massDetail or circle, it calls cancelAttention instead.
        case R.id.iv_mass_add:
            if (fragment.massDetail != null && fragment.massDetail.circle != null && !fragment.massDetail.circle.is_follow)
                fragment.addAttention();
            else
                fragment.cancelAttention();
            break;
        case R.id.mass_info_layout:
            if (fragment.massDetail != null)
                fragment.startActivity(MassIntroduceActivity.getStartActIntent(fragment.detailActivity, fragment.massDetail.circle));
            break;
        case R.id.iv_makeup_manicurist:
            fragment.detailActivity.startActivity(MakeupArtistActivity.getStartActIntent(fragment.detailActivity, fragment.massDetail));
            break;
        case R.id.iv_makeup_diy:
            fragment.jumpToProductList();
            break;
        case R.id.iv_makeup_style:
            fragment.detailActivity.startActivity(BeautyMakeupStyleSelectActivity.getStartActIntent(fragment.detailActivity, fragment.massDetail));
            break;
        // Publishing needs, in order, a logged-in user, a loaded circle, can_select being true and
        // the user following the circle. A false can_select shows the server-supplied
        // can_select_tip, and not following shows a fixed toast asking the user to join the circle
        // first.
        case R.id.right2:
            if (!fragment.detailActivity.checkUserLogin(null))
                break;
            if ((fragment.massDetail == null) || (fragment.massDetail.circle == null))
                break;
            if (fragment.massDetail.circle.can_select)
            {
                if (fragment.massDetail.circle.is_follow)
                {
                    fragment.startActivity(TopicpublishFragmentActivity.getStartActIntent(fragment.detailActivity, fragment.massDetail.circle));
                    fragment.detailActivity.setStartTopicpublishAnim(fragment.detailActivity);
                }
                else
                {
                    ToastUtil.displayToast(this.fragment.detailActivity, "加入圈子后才能发布新话题哦");
                }
            }
            else
                ToastUtil.displayToast(this.fragment.detailActivity, this.fragment.massDetail.circle.can_select_tip);
            break;
        }
    }
}
