/*
 * Shows a single bitmap in a dialog, scaled to the screen width with its aspect ratio kept.
 * Tapping the image goes to a listener that receives this dialog. Either constructor stores the
 * context and bitmap through init, and onCreate reads them.
 */
package com.midenix.meila.menu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;

public class SuccessTipsDialog extends Dialog {
    private ImageView imageView;
    private Bitmap bitmap;
    private Context context;

    public SuccessTipsDialog(Context context, Bitmap bitmap) {
        super(context);
        init(context, bitmap);
    }

    public SuccessTipsDialog(Context context, Bitmap bitmap, int flags) {
        super(context, flags);
        init(context, bitmap);
    }

    void init(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_tips);

        imageView = (ImageView) findViewById(R.id.imgSuccessTips);

        // Requires a non-null bitmap, since its width and height are read directly here.
        int bitap_width = bitmap.getWidth();
        int bitmap_height = bitmap.getHeight();
        // Both sides are multiplied by the same factor. For example, a 360 by 180 bitmap on a
        // 720-wide screen gets scale 2 and a size of 720 by 360.
        float scale = MeilaApplication.screenWidth / bitap_width;
        
        bitap_width = (int)(bitap_width * scale);
        bitmap_height = (int)(bitmap_height * scale);
        
        // The computed size is applied to the image view as RelativeLayout parameters.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitap_width, bitmap_height);
        imageView.setLayoutParams(layoutParams);
        
        if (null != bitmap)
            imageView.setImageBitmap(bitmap);

        // The listener receives the dialog itself rather than the image.
        imageView.setOnClickListener(new SuccessTipsClickListener(this));
    }

}
