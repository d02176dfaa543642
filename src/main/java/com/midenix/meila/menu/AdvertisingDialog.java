/*
 * Shows an advertisement as a dialog built from an AdvertisingMessage that is passed to a
 * constructor or replaced later with setAdvertisingMessage. onCreate inflates the layout and wires
 * the image and the close button to one shared click listener. It then asks a BitmapManager for
 * the message's image URL, using whatever message is held at that moment. When hasShow is invoked,
 * the ad's id is logged as a popup impression and saved to preferences under "home_ad_slug".
 */
package com.midenix.meila.menu;

import com.midenix.meila.image.BitmapCoder;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.AdvertisingMessage;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;
import com.midenix.meila.widget.WrapHeightImageView;

public class AdvertisingDialog extends MeilaBaseDialog
{
    private WrapHeightImageView adImageView;
    private ImageView adCloseView;
    AdvertisingMessage advertisingMessage;
    Context context;
    private BitmapManager imageLoader = new BitmapManager();
    /**
     * Passed to every loadBitmap call in onCreate, together with the image URL as the final
     * argument.
     */
    public BitmapCoder.ImageCallback imageLoadListener = new AdImageLoadCallback(this);
    View.OnClickListener clickListener = new AdClickListener(this);

    public AdvertisingDialog(Context context, AdvertisingMessage message)
    {
        super(context);
        initData(context, message);
    }

    public AdvertisingDialog(Context context, AdvertisingMessage message, int miniDialog)
    {
        super(context, miniDialog);
        initData(context, message);
    }

    public void setAdvertisingMessage(AdvertisingMessage advertisingMessage)
    {
        this.advertisingMessage = advertisingMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adver_dialog);
        initViews();
        // No image is requested when there is no message or its img is empty, so the view keeps
        // whatever the layout gives it.
        if(advertisingMessage != null && !TextUtils.isEmpty(advertisingMessage.img))
        {
            // A non-null result is drawn here directly. A null result clears the view, so only the
            // callback can supply an image afterwards.
            Bitmap bitmap = imageLoader.loadBitmap(adImageView, advertisingMessage.img, imageLoadListener, advertisingMessage.img);
            if(bitmap != null)
            {
                // A bitmap with zero width or height is neither sized nor set, which leaves the
                // view unchanged.
                if(bitmap.getHeight() > 0 && bitmap.getWidth() > 0)
                {
                    // The wrap-height view gets the bitmap's own width and height before the
                    // bitmap is set, e.g. 640 by 320.
                    adImageView.setDefaultWH(bitmap.getWidth(), bitmap.getHeight());
                    adImageView.setImageBitmap(bitmap);
                }
            } else
            {
                adImageView.setImageBitmap(null);
            }
        }
    }

    private void initData(Context context, AdvertisingMessage message)
    {
        advertisingMessage = message;
        this.context = context;
    }

    private void initViews()
    {
        adImageView = (WrapHeightImageView)findViewById(R.id.ad_image_view);
        adCloseView = (ImageView)findViewById(R.id.close_button);
        adImageView.setOnClickListener(clickListener);
        adCloseView.setOnClickListener(clickListener);
    }

    @Override
    public void hasShow()
    {
        // Both steps need a non-empty id, so an ad without one is neither counted nor remembered
        // under home_ad_slug.
        if(advertisingMessage != null && !TextUtils.isEmpty(advertisingMessage.id))
        {
            StatFunctions.log_show_adpop_index();
            PrefUtil.save("home_ad_slug", advertisingMessage.id);
        }
    }
}
