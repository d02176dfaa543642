package com.midenix.meila.home.vtalk;

import android.view.View;

/**
 * The delete footer shown in edit mode: the author is asked whether to delete the topic.
 */
class EditModeViewClickListener implements View.OnClickListener {
    final HuatiDetailActivity activity;

    EditModeViewClickListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the author gets the dialog; for anyone else a tap does nothing.
        if (activity.isLouzhu())
            activity.showDeleteHuatiDialog();
    }
}
