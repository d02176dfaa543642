/*
 * Pages ware images for a ViewPager. Each page is an ImageView loaded through a BitmapManager,
 * with a size derived from the screen width. With more than one image, getCount adds two pages,
 * and instantiateItem maps positions back into the list with modular arithmetic so the ends wrap
 * around. Each page's click listener is built with its list index. The callback set through
 * setOnclickCallBack is held in a public field.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.WareBannerPager;

import java.util.List;

public class WareBannerAdapter extends PagerAdapter
{
    final String tag = "BannerAdapter";
    /**
     * Width divided by height, so the computed height comes out slightly larger than the width.
     */
    private float aspectRatio = 0.93333334f;
    Activity activity;
    List<ImgItem> items;
    public BitmapManager imageLoader;
    int screenWidth;
    public WareBannerPager.BannerClickListener callback;
    public BitmapCoder.ImageCallback imageLoadCallback = new BannerImageLoadListener(this);

    public WareBannerAdapter(Activity a, List<ImgItem> items)
    {
        activity = a;
        this.items = items;
        imageLoader = new BitmapManager(activity);
        // The screen width is read once, at construction.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public void setOnclickCallBack(WareBannerPager.BannerClickListener callback)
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
        // Assumes items is non-null; one or zero items get no padding.
        return items.size() <= 1 ? items.size() : items.size() + 2;

    }

    @Override
    public View instantiateItem(ViewGroup container, int position)
    {
        View view;
        // With n = 3 and count 5, (position - 1 + 3) % 3 maps positions 0 to 4 onto images 2, 0,
        // 1, 2, 0. Adding n keeps position 0 from going negative.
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
        ImageView imageView = null;
        if (items != null)
        {
            if (position >= 0 && position < items.size())
            {
                final ImgItem item = items.get(position);
                imageView = new ImageView(activity);
                // A grey background shows behind the image, and on its own while no bitmap is set.
                imageView.setBackgroundColor(Color.parseColor("#cccccc"));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                final String b_url = item.img;
                int bar_height = activity.getResources().getDimensionPixelSize(R.dimen.px_80);
                // The width leaves out the px_80 dimension. If that resolves to 80 px on a 1080 px
                // screen, the result is 1000 wide and 1071 high (1000 / 0.93333334, truncated).
                int ivWidth = screenWidth - bar_height;
                int ivHeight = (int) (ivWidth / aspectRatio);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(ivWidth, ivHeight));
                imageLoader.loadBitmap(imageView, b_url, imageLoadCallback, null);
                final int here = position;
                imageView.setOnClickListener(new BannerClickListener(this, here));
            }
        }
        return imageView;
    }

    public int getBannerCount()
    {
        // Counts the real images, without the two wrap pages.
        return items.size();
    }

}
