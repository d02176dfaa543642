/*
 * Takes a decoded bitmap from BitmapCoder and shows it as the attached image in the topic
 * keyboard, hiding the chooser and showing the preview area. It inflates one preview row and sizes
 * it between a dimension-based minimum and the screen width less a margin. It then restyles the
 * preview container and records an ImageTask for the path in keyBoard.imgList. The rotate control
 * gets an ImageDeleteClickListener and the preview gets an ImageEditClickListener, and both call
 * back into the same keyboard. keyBoard.refreshRotation runs last, after the task is in the list.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;

class ImageLoadCallback implements BitmapCoder.ImageCallback {

    final MeilaTopicKeyBoard keyBoard;

    ImageLoadCallback(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String path) {
        // A null bitmap does nothing: no view changes and no task is added.
        if (bitmap != null) {
            keyBoard.adjunctChooseLayout.setVisibility(View.GONE);
            keyBoard.adjunctShowLayout.setVisibility(View.VISIBLE);
            // Clearing the container first leaves only the newest preview row, but imgList still
            // gains one entry for each successful load.
            keyBoard.adjunctShowLayout.removeAllViews();
            // The row is inflated against the container so it gets the right layout params, but it
            // is not attached here; addView below attaches it.
            View view = LayoutInflater.from(keyBoard.context).inflate(R.layout.item_choosed_img_in_vtalk_comment, keyBoard.adjunctShowLayout, false);
            RotateImageAutosizeView iv = (RotateImageAutosizeView) view.findViewById(R.id.choosed_iv);
            iv.setMinSize(keyBoard.context.getResources().getDimensionPixelSize(R.dimen.px_100_w750));
            iv.setMaxSize(MeilaApplication.screenWidth - keyBoard.context.getResources().getDimensionPixelSize(R.dimen.px_56_w750));
            ImageView iv_rotate = (ImageView) view.findViewById(R.id.choosed_iv_rotate);
            iv.setImageBitmap(bitmap);
            keyBoard.adjunctShowLayout.addView(view);
            try {
                // The cast fails if the container's params are not RelativeLayout params. The
                // catch logs that, and the method still records the task below.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) keyBoard.adjunctShowLayout.getLayoutParams();
                if (param == null) {
                    param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                if (param != null) {
                    param.topMargin = keyBoard.getResources().getDimensionPixelSize(R.dimen.px_40_w750);
                    param.bottomMargin = keyBoard.getResources().getDimensionPixelSize(R.dimen.px_40_w750);
                    keyBoard.adjunctShowLayout.setLayoutParams(param);
                    keyBoard.adjunctShowLayout.setPadding(0, 0, 0, 0);
                    keyBoard.adjunctShowLayout.setBackgroundColor(keyBoard.getResources().getColor(R.color.color_f9f9f9));
                }
            } catch (Exception e) {
                LogUtil.e("ignore", e);
            }
            // The task is added only after the view is in place, so refreshRotation sees the new
            // entry.
            ImageTask task = ImageTask.makeFromPath(path);
            keyBoard.imgList.add(task);
            iv_rotate.setOnClickListener(new ImageDeleteClickListener(this));
            view.setOnClickListener(new ImageEditClickListener(this));
            keyBoard.refreshRotation();
        }
    }
}
