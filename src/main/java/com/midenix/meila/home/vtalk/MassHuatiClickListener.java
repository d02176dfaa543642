package com.midenix.meila.home.vtalk;

import android.view.View;

import com.midenix.meila.R;

/**
 * Clicks of the group post screen: back, publish (once signed in), add an image, clear the
 * attachment and open the vote editor.
 */
class MassHuatiClickListener implements View.OnClickListener {
    final HuatiWriteHuatiWithMassActivity activity;

    MassHuatiClickListener(HuatiWriteHuatiWithMassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            // The screen is left only when checkInputDonotExit returns false. A true result keeps
            // it open.
            if (!activity.checkInputDonotExit())
                activity.finish();
            break;
        case R.id.btn_rt:
            // With a null callback, a signed-out user does not publish.
            if (activity.checkUserLogin(null))
                activity.doPublish();
            break;
        case R.id.add_image_ll:
            activity.imagePicker.showPickDialog();
            break;
        case R.id.images_and_result:
            activity.resetPublishState();
            break;
        // All three option views open the same vote editor.
        case R.id.option_iv:
        case R.id.option_tv:
        case R.id.option_rl:
            activity.startVoteActivity();
            break;
        default:
            break;
        }
    }
}
