/*
 * Pages a ware's detail images for a ViewPager as square ImageViews, each one screen-width wide,
 * loaded through a BitmapManager. With more than one image, getCount adds two pages, and
 * instantiateItem maps positions back into the list with modular arithmetic so both ends wrap.
 * Each page's click listener is built with its list index. The callback from setOnclickCallBack is
 * kept in a public field.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.WareDetailBannerPager;

import java.util.List;

public class WareDetailBannerAdapter extends PagerAdapter
{
    final String tag = "BannerAdapter";
    Activity activity;
    List<ImgItem> items;
    public BitmapManager imageLoader;
    public WareDetailBannerPager.DetailBannerClickListener callback;
    public BitmapCoder.ImageCallback imageLoadCallback = new WareDetailBannerImageLoadCallback(this);
    int screenWidth;

    public WareDetailBannerAdapter(Activity a, List<ImgItem> items)
    {
        activity = a;
        this.items = items;
        imageLoader = new BitmapManager(activity);
        // The screen width is read once, at construction, and sizes every page.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public void setOnclickCallBack(WareDetailBannerPager.DetailBannerClickListener callback)
    {
        this.callback = callback;
    }

    public void setDataList(List<ImgItem> banners)
    {
        this.items = banners;
    }

    @Override
    public int getCount()
    {
        // Assumes items is non-null; one or zero items get no extra pages.
        return items.size() <= 1 ? items.size() : items.size() + 2;

    }

    @Override
    public View instantiateItem(ViewGroup container, int position)
    {
        View view;
        // With n = 2 the count is 4, and (position - 1 + 2) % 2 maps positions 0 to 3 onto images
        // 1, 0, 1, 0.
        if (getCount() == getBannerCount() + 2)
            view = getBannerPage((position - 1 + getBannerCount()) % getBannerCount());
        else
            view = getBannerPage(position);
        container.addView(view, -1, -1);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        View view = (View)object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    public View getBannerPage(int position)
    {
        ImageView imageBanner = null;
        if (items != null)
        {
            // Returns null for a null list or an out-of-range index. Each call creates a new view
            // and starts a new load.
            if (position >= 0 && position < items.size())
            {
                final ImgItem item = items.get(position);
                imageBanner = new ImageView(activity);
                // A grey background sits behind the image and shows alone until a bitmap is set.
                imageBanner.setBackgroundColor(Color.parseColor("#cccccc"));
                imageBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);

                final String b_url = item.img;
                // Square params at the screen width, for example 1080 by 1080.
                imageBanner.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
                imageLoader.loadBitmap(imageBanner, b_url, imageLoadCallback, null);
                final int position2 = position;
                imageBanner.setOnClickListener(new WareDetailBannerClickListener(this, position2));
            }
        }
        return imageBanner;
    }

    public int getBannerCount()
    {
        // Counts the real images, without the wrap pages.
        return items.size();
    }

}
