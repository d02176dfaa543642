/*
 * Handles the comment screen's title bar. The right text button saves the rendered image and the
 * title, then moves on through headerClickListener. When there is no image, an empty title blocks
 * moving on and the title field is reopened instead. The left icon goes back and resets the screen
 * to no open tab with its panels hidden. The other bar callbacks do nothing.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TitleActionBar;

class CommentTitleBarListener implements TitleActionBar.ActionListener {

    final TopicCommentPublishFragment fragment;

    CommentTitleBarListener(TopicCommentPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickRightBtnfir() {
        // When the image area is showing, the filtered bitmap is drawn together with the tag
        // layout's sticker views at tagLayoutWidth, and the result is stored before moving on.
        if (fragment.imageContainer.getVisibility() == View.VISIBLE) {
            Bitmap bitmap = fragment.drawBitmap(fragment.filteredBitmap, fragment.tagLayoutWidth, fragment.tagLayout.stickerViews);
            fragment.activity.getDataManager().setFilterBitmap(bitmap);
        }
        // The title is saved before the check below, because that check reads it back from the
        // data manager rather than from the edit field.
        fragment.activity.getDataManager().setTopicTittle(fragment.edt_title.getText().toString(), false);
        // With the image area showing, the screen moves on even with an empty title; without an
        // image, the title is required.
        if (fragment.imageContainer.getVisibility() == View.VISIBLE) {
            if (fragment.headerClickListener != null) {
                fragment.hideSoftInput(false);
                fragment.headerClickListener.onNext();
            }
        } else if (!TextUtils.isEmpty(fragment.activity.getDataManager().getTopicTittle())) {
            if (fragment.headerClickListener != null) {
                fragment.hideSoftInput(false);
                fragment.headerClickListener.onNext();
            }
        } else {
            // An empty title with no image shows a toast, reopens the input area, focuses the
            // title field and calls hideSoftInput with true.
            ToastUtil.displayToast(fragment.activity, "输入文本不可为空~");
            fragment.showInputEdit();
            fragment.edt_title.requestFocus();
            fragment.hideSoftInput(true);
        }
    }

    @Override
    public void onClickRightBtnSec() {

    }

    @Override
    public void onClickRightIvfir() {

    }

    @Override
    public void onClickRightIvSec() {

    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onClickLeftIvFir() {
        // onBack is sent first, and the tab state is reset afterwards whether or not a listener is
        // set.
        if (fragment.headerClickListener != null) {
            fragment.headerClickListener.onBack();
        }
        // 3: no tab selected
        fragment.currentTab = 3;
        // Both tab buttons are cleared and the filter, sticker and combined panels are hidden, so
        // the screen matches currentTab 3.
        fragment.btn_filter.setSelected(false);
        fragment.btn_sticker.setSelected(false);
        fragment.ll_filter_layout.setVisibility(View.GONE);
        fragment.ll_sticker_layout.setVisibility(View.GONE);
        fragment.stickerFilterLayout.setVisibility(View.GONE);
        fragment.hideSoftInput(false);
        fragment.hideEditViewCover();
    }

    @Override
    public void onClickLeftIvSec() {

    }

    @Override
    public void onClickLeftBtn() {

    }

    @Override
    public void onClickRightIvThr() {

    }

}
