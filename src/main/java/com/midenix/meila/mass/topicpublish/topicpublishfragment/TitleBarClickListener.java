/*
 * Routes title-bar clicks to a FragmentContainerView by view id: back, next, title and the
 * album-list layout. Back and next act only while the loading view is not visible. Next takes one
 * of two paths depending on whether the activity is publishing a topic comment. Back clicks, title
 * clicks and next clicks outside comment mode each send a click report.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;

import com.midenix.meila.R;

/**
 * 标题栏点击监听
 */
class TitleBarClickListener implements View.OnClickListener {

    final FragmentContainerView target;

    TitleBarClickListener(FragmentContainerView target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                if (target.loadingView.getVisibility() != View.VISIBLE) {
                    target.onBack();
                }
                target.clickReport("close");
                break;

            case R.id.tv_next:// 下一步
                if (target.activity.isPublishTopicComment()) {
                    // 发表评论
                    if (target.loadingView.getVisibility() != View.VISIBLE) {
                        // In comment mode the original image path is cleared before moving on,
                        // isLoading is not checked and no report is sent.
                        target.activity.getDataManager().setOrgImgPath(null);
                        target.onNext();
                    }
                }
                else {
                    target.clickReport("next");
                    if (target.loadingView.getVisibility() != View.VISIBLE && !target.isLoading) {
                        target.onNext();
                    }
                }

                break;
            case R.id.tv_title:
                target.switchAlbumList();
                target.clickReport("filter");
                break;
            case R.id.title_select_layout:
                target.hideAlbumList();
                break;
        }

    }
}
