/*
 * Handles clicks on the commodity publishing screen: back, publish, opening the
 * supplementary-description editor and tapping the description field.
 */
package com.midenix.meila.c2c.seller;

import android.view.View;

import com.midenix.meila.R;

class PublishClickListener implements View.OnClickListener {
    final PublishCommodityActivity activity;

    PublishClickListener(PublishCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // Goes back only when checkInputDonotExit returns false; otherwise the screen
                // stays open.
                if (!this.activity.checkInputDonotExit()) {
                    this.activity.back();
                }
                break;
            case R.id.right_btn:
                // isPublishing is set just before publish() is called, and only once
                // checkUserLogin passes.
                if (this.activity.checkUserLogin(null)) {
                    this.activity.isPublishing = true;
                    this.activity.publish();
                }
                break;
            case R.id.commodity_supplement_ll:
                // Sends the current supplementDescriptions to the editor, whose reply comes back
                // under request code 1012.
                this.activity.startActivityForResult(WareAddDescriptionActivity.getStartActIntent(this.activity.currentActivity, this.activity.supplementDescriptions), 1012);
                break;
            case R.id.has_product_comment_content_tv:
                // A logged-out user tapping the description makes descriptionInput lose focus.
                if (!this.activity.checkUserLogin(null)) {
                    this.activity.descriptionInput.clearFocus();
                }
                break;
            default:
                break;
        }
    }
}
