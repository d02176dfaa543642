/*
 * Broadcast receiver that replaces the publishing activity's selectedImageTasks with a serialized
 * list from the intent, and moves the image adapter's main figure to the position sent with it.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ImageTask;

import java.util.List;

class ImageTaskSyncReceiver extends BroadcastReceiver {
    final PublishCommodityActivity activity;

    ImageTaskSyncReceiver(PublishCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ImageTask> tmpList = null;
        int main_pos = 0;
        if (intent != null) {
            tmpList = (List<ImageTask>) intent.getSerializableExtra("PublishCommodityActivity.image_task_list");
            main_pos = intent.getIntExtra("PublishCommodityActivity.main_figure_pos", 0);
        }
        // A missing or empty list leaves the current selection untouched rather than clearing it.
        if (tmpList != null && tmpList.size() > 0) {
            this.activity.selectedImageTasks.clear();
            this.activity.selectedImageTasks.addAll(tmpList);
        }
        // Position 0 is both the default and skipped, so the adapter is redrawn here only for a
        // nonzero main position; a new list sent with position 0 is not redrawn by this receiver.
        if (main_pos != 0) {
            this.activity.imageAdapter.setMainFiture(main_pos);
            this.activity.imageAdapter.notifyDataSetChanged();
        }
    }
}
