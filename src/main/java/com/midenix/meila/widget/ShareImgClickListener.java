/*
 * Click handler for two share toggles, one for weixin and one for weibo. Tapping a toggle that is
 * off does not switch it on here. Instead it starts weixin authorization or the weibo pre-share
 * step on whichever host activity is set. Tapping a toggle that is on switches it off and
 * unselects its image.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.openplatform.bean.OpenTypes;

class ShareImgClickListener implements View.OnClickListener {
    final SameAsShareLayout shareLayout;

    ShareImgClickListener(SameAsShareLayout sameasshare) {
        shareLayout = sameasshare;
    }

    public void onClick(View view) {
        boolean selectState = true;
        switch (view.getId()) {
        case R.id.share_img0:
            if (!shareLayout.shareToFriend) {
                // The activity wins over the fragment activity. If both are null, the tap does
                // nothing.
                if (shareLayout.shareActivity != null) {
                    // The platform is passed by its enum name string.
                    shareLayout.shareActivity.auth(OpenTypes.weixin.toString());
                }
                else if (shareLayout.shareFragmentActivity != null) {
                    shareLayout.shareFragmentActivity.auth(OpenTypes.weixin.toString());
                }
                break;
            }
            // Reached only when shareToFriend is true, so the ternary yields false and the toggle
            // turns off.
            shareLayout.shareToFriend = shareLayout.shareToFriend ? false : selectState;
            shareLayout.weixinImage.setSelected(shareLayout.shareToFriend);
            break;
        case R.id.share_img1:
            // Same pattern as weixin: the plain activity is tried before the fragment activity.
            if (!shareLayout.shareToWeibo) {
                if (shareLayout.shareActivity != null) {
                    shareLayout.shareActivity.preShareToWeibo();
                }
                else if (shareLayout.shareFragmentActivity != null) {
                    shareLayout.shareFragmentActivity.preShareToWeibo();
                }
                break;
            }
            shareLayout.shareToWeibo = shareLayout.shareToWeibo ? false : selectState;
            shareLayout.weiboImage.setSelected(shareLayout.shareToWeibo);
            break;
        // Any other view id is ignored.
        default:
        }
    }
}
