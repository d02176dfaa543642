/*
 * Maps WebViewActivity's title-bar buttons to actions. The first left icon and the left button
 * both call onBack, with false and true. The first right icon sets shareMode to 2 and calls
 * doShare. The second and third right icons share to the "friend" and "wechat" targets, as an
 * image through shareImgToWeixin when webShareParams is set and isImgShare accepts the tag, and
 * otherwise through shareToPyq or shareToWchat. All other buttons do nothing.
 */
package com.midenix.meila.webView;

import com.midenix.meila.widget.TitleActionBar;

class WebViewTitleBarClickHandler implements TitleActionBar.ActionListener {
    final WebViewActivity activity;

    WebViewTitleBarClickHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickLeftIvFir() {
        this.activity.onBack(false);
    }

    @Override
    public void onClickLeftIvSec() {
    }

    @Override
    public void onClickLeftBtn() {
        this.activity.onBack(true);
    }

    @Override
    public void onClickRightIvfir() {
        this.activity.shareMode = 2;
        this.activity.doShare();
    }

    @Override
    public void onClickRightIvSec() {
        if(this.activity.webShareParams != null && this.activity.isImgShare("friend")) {
            this.activity.shareImgToWeixin(this.activity.webShareParams, true);
        }
        else {
            this.activity.shareToPyq();
        }
    }

    @Override
    public void onClickRightIvThr() {
        if(this.activity.webShareParams != null && this.activity.isImgShare("wechat")) {
            this.activity.shareImgToWeixin(this.activity.webShareParams, false);
        }
        else {
            this.activity.shareToWchat();
        }
    }

    @Override
    public void onClickRightBtnfir() {
    }

    @Override
    public void onClickRightBtnSec() {
    }

    @Override
    public void onClickTitle() {
    }
}
