package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.openplatform.bean.OpenTypes;

class ShareImgClickListener implements View.OnClickListener {
    final SameAsShareLayout shareLayout;

    ShareImgClickListener(SameAsShareLayout sameasshare) {
        shareLayout = sameasshare;
    }

    /**
     * Tapping an unchecked icon starts authorisation or the Weibo pre-share and does not check it.
     * The check happens later, outside this listener. Tapping a checked icon unchecks it.
     */
    public void onClick(View view) {
        boolean selectState = true;
        switch (view.getId()) {
        case R.id.share_img0:
            if (!shareLayout.weixinChecked) {
                // shareHelper wins over fallbackShareHelper. If both are null, the tap does
                // nothing.
                if (shareLayout.shareHelper != null) {
                    shareLayout.shareHelper.auth(OpenTypes.weixin.toString());
                }
                else if (shareLayout.fallbackShareHelper != null) {
                    shareLayout.fallbackShareHelper.auth(OpenTypes.weixin.toString());
                }
                break;
            }
            // This line is reached only while the icon is checked, so it always sets the icon to
            // false.
            shareLayout.weixinChecked = shareLayout.weixinChecked ? false : selectState;
            shareLayout.weixinIcon.setSelected(shareLayout.weixinChecked);
            break;
        case R.id.share_img1:
            if (!shareLayout.weiboChecked) {
                if (shareLayout.shareHelper != null) {
                    shareLayout.shareHelper.preShareToWeibo();
                }
                else if (shareLayout.fallbackShareHelper != null) {
                    shareLayout.fallbackShareHelper.preShareToWeibo();
                }
                break;
            }
            shareLayout.weiboChecked = shareLayout.weiboChecked ? false : selectState;
            shareLayout.weiboIcon.setSelected(shareLayout.weiboChecked);
            break;
        default:
        }
    }
}
