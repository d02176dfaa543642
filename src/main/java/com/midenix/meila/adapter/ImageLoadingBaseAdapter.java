/*
 * Base for adapters that create one BitmapManager and one BaseAdapterImageCallback on first
 * request and return those same instances afterwards. Subclasses get them through getImageLoader
 * and getImageLoadListener.
 */
package com.midenix.meila.adapter;

import android.widget.BaseAdapter;

import com.midenix.meila.image.BitmapCoder.ImageCallback;
import com.midenix.meila.image.BitmapManager;

public abstract class ImageLoadingBaseAdapter extends BaseAdapter {
    private BitmapManager imageLoader;
    private ImageCallback imageLoadListener;

    public ImageLoadingBaseAdapter() 
    {
    }

    protected BitmapManager getImageLoader()
    {
        if(imageLoader == null)
            imageLoader = new BitmapManager();
        return imageLoader;
    }

    protected ImageCallback getImageLoadListener()
    {
        if(imageLoadListener == null)
            imageLoadListener = new BaseAdapterImageCallback(this);
        return imageLoadListener;
    }
}
