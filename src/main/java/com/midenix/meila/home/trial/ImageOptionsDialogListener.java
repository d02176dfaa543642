/*
 * Carries out the option picked for one image slot: view the image full size, replace it through
 * the image picker, or delete it. Index 3 and any other index do nothing. It reads and writes the
 * activity's insertPosition and imageTasks.
 */
package com.midenix.meila.home.trial;

import android.content.DialogInterface;
import android.view.View;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

import java.util.ArrayList;
import java.util.List;

class ImageOptionsDialogListener implements DialogInterface.OnClickListener {
    final ImageOptionsClickListener parent;

    ImageOptionsDialogListener(ImageOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                List<ImageTask> list = new ArrayList<ImageTask>();
                // Builds a one-item list from the file path, so the viewer opens at index 0 on
                // this image alone.
                list.add(ImageTask.makeFromPath(parent.imagePath));
                parent.activity.jumpToShowBigImgsActivity(list, 0, false);
                break;
            case 1:
                // Saved on the activity before the picker starts, so the slot position is
                // available once the reply tagged with request code 100010 arrives.
                parent.activity.insertPosition = parent.position;
                parent.activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(
                                parent.activity.currentActivity,
                                TopicpublishFragmentActivity.SelectImageType.only_select_img, 1),
                        100010);
                parent.activity.setStartTopicpublishAnim(parent.activity.currentActivity);
                break;
            case 2:
                // indexOfTask maps the slot position to an index in imageTasks. The container is
                // then shown again and the image view hidden, which returns the slot to its empty
                // look.
                parent.activity.imageTasks.remove(parent.activity.indexOfTask(parent.position));
                parent.container.setVisibility(View.VISIBLE);
                parent.imageView.setVisibility(View.GONE);
                break;
            case 3:
                break;
            default:
                break;
        }
    }
};
