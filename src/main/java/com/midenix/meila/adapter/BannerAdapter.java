/*
 * Pages banners for a ViewPager as LoadingImageViews. Their images load through a BitmapManager,
 * and their taps go to a PagerBannerClickListener. With more than one banner, getCount adds two
 * extra pages, and instantiateItem maps the first extra page to the last banner and the final one
 * to the first, so the ends wrap around. getBannerPage builds a new view on every call;
 * instantiateItem adds it to the container and destroyItem removes it.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.bean.Banner;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.load.LoadingImageView;
import com.midenix.meila.widget.load.StaticMagic;

import java.util.List;

public class BannerAdapter extends PagerAdapter
{
    final String tag = "BannerAdapter";
    Activity activity;
    List<Banner> banners;
    private BitmapManager imageLoader = null;

    /**
     * One callback instance serves the image load of every page.
     */
    public BitmapCoder.ImageCallback imageLoadCallback = new PagerBannerImageLoadListener(this);

    public BannerAdapter(Activity a, List<Banner> banners)
    {
        activity = a;
        this.banners = banners;
        imageLoader = new BitmapManager(activity);
    }

    public void setDataList(List<Banner> banners)
    {
        this.banners = banners;
    }

    @Override
    public int getCount()
    {
        // A null list gives 0 pages, and one or zero banners get no padding. For example, 3
        // banners give 5 pages.
        return banners == null ? 0 : banners.size() <= 1 ? banners.size() : banners.size() + 2;

    }

    @Override
    public View instantiateItem(ViewGroup container, int position)
    {
        LogUtil.d("test", "PagerAdapter --- instantiateItem, " + position);

        final int count = getCount();
        final int bannerCount = getBannerCount();

        View view;
        // With 3 banners the count is 5, and positions 0, 1, 2, 3, 4 show banners 2, 0, 1, 2, 0.
        if (count == bannerCount + 2)
        {
            if (position == 0)
                view = getBannerPage(bannerCount - 1);
            else if (position == count - 1)
                view = getBannerPage(0);
            else
                view = getBannerPage(position - 1);
        }
        else
            view = getBannerPage(position);
        // -1 and -1 are MATCH_PARENT for width and height.
        container.addView(view, -1, -1);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        LogUtil.d("test", "PagerAdapter --- destroyItem, " + position);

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

    /**
     * Returns null for a null list or an out-of-range position. Each call creates a new view and
     * starts a new image load.
     */
    public View getBannerPage(int position)
    {
        LoadingImageView imageBanner = null;
        if (banners != null)
        {
            if (position >= 0 && position < banners.size())
            {
                Banner banner = banners.get(position);

                imageBanner = new LoadingImageView(activity);
                imageBanner.setMagic(StaticMagic.class.getSimpleName());
                imageBanner.setWrapMode(1002);
                final String b_url = banner.img;
                imageLoader.loadBitmap(imageBanner, b_url, imageLoadCallback, null);
                final Banner bb = banner;
                imageBanner.setOnClickListener(new PagerBannerClickListener(this, bb));
            }
        }
        return imageBanner;
    }

    /**
     * Assumes banners is non-null and counts only the real banners, without the two wrap pages.
     */
    public int getBannerCount()
    {
        return banners.size();
    }

}
