/*
 * Handles the rotate broadcast for the publish screen's image grid by changing the rotation of one
 * image task and redrawing the grid.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.ImageTask;

/**
 * "rotate img" turns the image at the given position a further 90 degrees left, kept within
 * 0..359.
 */
class RotateImageReceiver extends BroadcastReceiver {
    final MakeupPublishActivity activity;

    RotateImageReceiver(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"rotate img".equals(intent.getAction()))
            return;
        int position = intent.getIntExtra("position", -1);
        // Positions out of range are ignored, including the -1 default used when the extra is
        // missing.
        if (position < 0 || position >= activity.imageTasks.size())
            return;
        ImageTask task = activity.imageTasks.get(position);
        if (task == null || TextUtils.isEmpty(task.path))
            return;
        // Example: 0 gives -90 % 360 = -90, then adding 360 gives 270; 90 gives 0.
        int degree = (task.rotateDegree - 90) % 360;
        if (degree < 0)
            degree += 360;
        task.rotateDegree = degree;
        activity.imageGridAdapter.notifyDataSetChanged();
    }
}
