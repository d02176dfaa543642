/*
 * Opens the four-option dialog for one image and hands the choice to ImageOptionsDialogListener.
 * The image path, slot position, placeholder container and image view are fixed at construction,
 * so each image slot needs its own listener instance.
 */
package com.midenix.meila.home.trial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

class ImageOptionsClickListener implements View.OnClickListener {
    final TrialApplyActivity activity;
    final String imagePath;
    final View container;
    final ImageView imageView;
    final int position;

    ImageOptionsClickListener(TrialApplyActivity activity, String imagePath, int position, View container, ImageView imageView) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.position = position;
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.currentActivity);
        builder.setTitle("提示");
        // The array order sets the indexes 0 to 3 that ImageOptionsDialogListener switches on, so
        // any reordering must be mirrored there.
        builder.setItems(new String[] { "查看大图", "更换图片", "删除图片", "取消" },
                new ImageOptionsDialogListener(this));
        builder.show();
    }
};
