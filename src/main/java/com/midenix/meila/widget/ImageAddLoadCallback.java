/*
 * Shows a loaded bitmap as the attachment preview in the keyboard layout. It hides the chooser,
 * clears and shows the display layout, and inflates one preview item sized between a minimum and a
 * screen-based maximum. It then styles the container, records the bitmap size and an ImageTask for
 * the url in the layout, and wires the rotate and delete taps back through this callback. A null
 * bitmap changes nothing.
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

class ImageAddLoadCallback implements BitmapCoder.ImageCallback {
    final MeilaKeyBoardLayout layout;

    ImageAddLoadCallback(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url)
    {
        if (bitmap != null)
        {
            layout.getAdjunctChooseLayout().setVisibility(View.GONE);
            layout.getAdjunctShowLayout().setVisibility(View.VISIBLE);
            // Clearing first means only one preview is ever in the display layout.
            layout.getAdjunctShowLayout().removeAllViews();
            View view = LayoutInflater.from(layout.baseActivity).inflate(R.layout.item_choosed_img_in_vtalk_comment, layout.getAdjunctShowLayout(), false);
            RotateImageAutosizeView previewView = (RotateImageAutosizeView)view.findViewById(R.id.choosed_iv);
            previewView.setMinSize(layout.context.getResources().getDimensionPixelSize(R.dimen.px_100_w750));
            // The maximum preview size is the screen width minus a fixed side margin.
            previewView.setMaxSize(MeilaApplication.screenWidth - layout.context.getResources().getDimensionPixelSize(R.dimen.px_56_w750));
            ImageView rotateView = (ImageView)view.findViewById(R.id.choosed_iv_rotate);
            previewView.setImageBitmap(bitmap);
            layout.getAdjunctShowLayout().addView(view);
            // A failure here, such as the layout params not being RelativeLayout.LayoutParams, is
            // only logged. The size, the task and the listeners below are still set.
            try
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getAdjunctShowLayout().getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                if (params != null)
                {
                    // Top and bottom margins get the same value.
                    params.topMargin = (params.bottomMargin = layout.getResources().getDimensionPixelSize(R.dimen.px_40_w750));
                    layout.getAdjunctShowLayout().setLayoutParams(params);
                    layout.getAdjunctShowLayout().setPadding(0, 0, 0, 0);
                    layout.getAdjunctShowLayout().setBackgroundColor(layout.getResources().getColor(R.color.color_f9f9f9));
                }
            }
            catch (Exception e)
            {
                LogUtil.e("ignore", e);
            }
            // The size comes from the decoded bitmap, not from the preview view.
            layout.imageWidth = bitmap.getWidth();
            layout.imageHeight = bitmap.getHeight();
            ImageTask task = ImageTask.makeFromPath(url);
            layout.imgTasks.add(task);
            rotateView.setOnClickListener(new ChoosedImageClickListener(this));
            view.setOnClickListener(new DeleteImageConfirmListener(this));
            // This runs last, after the size and the task are stored.
            layout.refreshRotation();
        }
    }
}
