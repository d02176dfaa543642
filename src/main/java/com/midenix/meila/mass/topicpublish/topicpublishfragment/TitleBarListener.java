/*
 * Handles the title bar of the image filter and publish screen. The left icon acts as back: it
 * notifies the header listener, reports a back click, resets the tab state, and hides the filter
 * and sticker panels, the keyboard and the edit cover. The first right button stores the rendered
 * image and the typed title in the activity's data manager. It then moves on through the header
 * listener, unless the activity is publishing a topic and the stored title is empty. In that case
 * it asks for a title and focuses the title field. All other callbacks do nothing.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TitleActionBar;

class TitleBarListener implements TitleActionBar.ActionListener {
    final ImageFilterAndPublishFragment fragment;

    TitleBarListener(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickLeftBtn() {
    }

    @Override
    public void onClickLeftIvFir() {
        // The header listener is optional; without it, back still resets this screen.
        if (this.fragment.headerClickListener != null) {
            this.fragment.headerClickListener.onBack();
        }
        this.fragment.onClickReport("back");
        this.fragment.currentTab = 3;
        // Deselects both panel buttons and hides every panel view so no panel stays open after
        // going back.
        this.fragment.filterButton.setSelected(false);
        this.fragment.stickerButton.setSelected(false);
        this.fragment.filterLayout.setVisibility(View.GONE);
        this.fragment.stickerLayout.setVisibility(View.GONE);
        this.fragment.filterSticker.setVisibility(View.GONE);
        this.fragment.hideSoftInput(false);
        this.fragment.hideEditViewCover();
    }

    @Override
    public void onClickLeftIvSec() {
    }

    @Override
    public void onClickTitle() {
    }

    @Override
    public void onClickRightBtnfir() {
        // The bitmap is drawn from the filtered image, the screen width and the current sticker
        // views. It is stored before any branch, so it is saved even when the title check then
        // stops the user.
        this.fragment.activity.getDataManager().setFilterBitmap(this.fragment.drawBitmap(this.fragment.filteredBitmap, this.fragment.screenWidth, this.fragment.stickerContainer.stickerViews));
        this.fragment.activity.getDataManager().setTopicTittle(this.fragment.titleEdit.getText().toString(), false);
        // Outside topic publishing the title is optional; when publishing, the title just stored
        // must be non-empty to go on.
        if (!this.fragment.activity.isPublishTopic()) {
            if (this.fragment.headerClickListener != null) {
                this.fragment.hideSoftInput(false);
                this.fragment.headerClickListener.onNext();
            }
        } else if (!TextUtils.isEmpty(this.fragment.activity.getDataManager().getTopicTittle())) {
            if (this.fragment.headerClickListener != null) {
                this.fragment.hideSoftInput(false);
                this.fragment.headerClickListener.onNext();
            }
        } else {
            if (TextUtils.isEmpty(this.fragment.activity.getDataManager().getTopicTittle())) {
                ToastUtil.displayToast(this.fragment.activity, R.string.topic_publish_no_title_tips);
            }
            // Brings up the title input with focus so the missing title can be typed.
            this.fragment.showInputEdit();
            this.fragment.titleEdit.requestFocus();
            this.fragment.hideSoftInput(true);
        }
        // The publish click is reported in every branch, including when the title is missing.
        this.fragment.onClickReport("publish");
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
    public void onClickRightIvThr() {
    }
}
