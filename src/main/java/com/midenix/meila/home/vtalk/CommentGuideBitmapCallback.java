package com.midenix.meila.home.vtalk;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.midenix.meila.image.BitmapCoder;

/**
 * Shows the newbie guide picture for a first comment over the page, once; a tap closes it.
 */
class CommentGuideBitmapCallback implements BitmapCoder.ImageCallback {
    final HuatiDetailActivity activity;

    CommentGuideBitmapCallback(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        // The guide is recorded as shown only when the dialog actually appeared.
        if (bitmap != null && showGuide(activity, bitmap))
            activity.guideConfig.setCommentOKGuideShown();
    }

    /** A full-screen picture that a tap closes; false when the page is gone. */
    static boolean showGuide(HuatiDetailActivity activity, Bitmap bitmap) {
        // Showing a dialog on a finishing activity can throw a bad window token error, so it is
        // skipped.
        if (activity.isFinishing())
            return false;
        // A translucent full-screen theme lets the page show through around the picture.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
        return true;
    }
}
