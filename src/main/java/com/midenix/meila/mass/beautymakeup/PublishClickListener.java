package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.R;

/**
 * Clicks of the publish screen: back (after the unsaved-text prompt), publish once signed in, add
 * images, clear the attachment, pick a product and open the vote editor.
 */
class PublishClickListener implements View.OnClickListener {
    final MakeupPublishActivity activity;

    PublishClickListener(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            // Leaves only when checkInputDonotExit returns false; a true result keeps the screen
            // open.
            if (!activity.checkInputDonotExit())
                activity.back();
            break;
        case R.id.btn_rt:
            // checkUserLogin gets null, and publishing goes ahead only when it reports a signed-in
            // user.
            if (activity.checkUserLogin(null))
                activity.doPublish();
            break;
        case R.id.add_image_ll:
            activity.imagePicker.showPickDialog();
            break;
        case R.id.images_and_result:
            activity.reset();
            break;
        // The tag icon, label and whole row all open the product picker.
        case R.id.tag_iv:
        case R.id.tag_tv:
        case R.id.tag_rl:
            activity.productPicker.getProduct();
            break;
        // Likewise for the vote row: icon, label and row all open the vote editor.
        case R.id.option_iv:
        case R.id.option_tv:
        case R.id.option_rl:
            activity.startVote();
            break;
        default:
            break;
        }
    }
}
