/*
 * Routes title bar taps to the web fragment. The two left controls call onBack with false or with
 * true. The three right icons start sharing, either the general doShare flow or one of two weixin
 * targets. Several actions do nothing.
 */
package com.midenix.meila.webView;

import com.midenix.meila.widget.TitleActionBar;

class TitleBarClickHandler implements TitleActionBar.ActionListener {
    final BaseWebFragment fragment;

    TitleBarClickHandler(BaseWebFragment frag) {
        super();
        this.fragment = frag;
    }

    @Override
    public void onClickLeftIvFir() {
        this.fragment.onBack(false);
    }

    @Override
    public void onClickLeftIvSec() {
    }

    @Override
    public void onClickLeftBtn() {
        this.fragment.onBack(true);
    }

    @Override
    public void onClickRightIvfir() {
        // shareMode is set before doShare, so doShare sees mode 2 for this entry.
        this.fragment.shareMode = 2;
        this.fragment.doShare();
    }

    @Override
    public void onClickRightIvSec() {
        // Shares as an image only when share params exist and isImgShare accepts "friend";
        // otherwise shareToPyq runs.
        if(this.fragment.shareParams != null && this.fragment.isImgShare("friend")) {
            this.fragment.shareHelper.shareImgToWeixin(this.fragment.shareParams, true);
        }
        else {
            this.fragment.shareHelper.shareToPyq();
        }
    }

    @Override
    public void onClickRightIvThr() {
        if(this.fragment.shareParams != null && this.fragment.isImgShare("wechat")) {
            this.fragment.shareHelper.shareImgToWeixin(this.fragment.shareParams, false);
        }
        else {
            this.fragment.shareHelper.shareToWchat();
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
