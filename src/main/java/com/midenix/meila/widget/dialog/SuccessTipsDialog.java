/*
 * Dialog that shows a given bitmap in an image view scaled to the screen width, with taps on the
 * image handled by SuccessTipsClickListener.
 */
package com.midenix.meila.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;

public class SuccessTipsDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private Bitmap bitmap;
    
    public SuccessTipsDialog(Context context, Bitmap bitmap) {
        super(context);
        init(context, bitmap);
    }
    
    public SuccessTipsDialog(Context context, Bitmap bitmap, int theme) {
        super(context, theme);
        init(context, bitmap);
    }
    
    /**
     * Both constructors route here; the bitmap is only stored, and it is applied in onCreate once
     * the views exist.
     */
    void init(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success_tips);
        imageView = (ImageView) findViewById(R.id.iv_success_tips);
        // With a null bitmap the view keeps its layout-defined size and no image is set.
        if(bitmap != null){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Scales both sides by one factor so the width matches MeilaApplication.screenWidth
            // and the aspect ratio is kept. Example: width 360 and height 200 on a 1080 screen
            // give ratio 3 and a 1080 by 600 view.
            float ratio = MeilaApplication.screenWidth / width;
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (width * ratio), (int) (height * ratio));
            imageView.setLayoutParams(rlp);
        }
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }
        
        imageView.setOnClickListener(new SuccessTipsClickListener(this));
    }
}
