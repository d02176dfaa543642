package com.midenix.meila.component.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the looping banner pagers. With more than one banner the pager holds two extra pages,
 * a copy of the last banner before the first and a copy of the first after the last, so that
 * BannerView can jump from an edge copy to the real page; raw page 1 is banner 0.
 */
public abstract class BaseBannerPagerAdapter<T> extends PagerAdapter {
    protected List<T> dataList;

    public BaseBannerPagerAdapter(List<T> list, Object... params) {
        dataList = list;
    }

    /**
     * Builds the view of one real banner (0 to getBannerCount() - 1).
     */
    public abstract View getItemView(ViewGroup container, int position);

    public int getBannerCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getCount() {
        int count = getBannerCount();
        // For example, 3 banners give 5 pages. One banner gives 1 page and none give 0, with no
        // copies and no looping.
        return count > 1 ? count + 2 : count;
    }

    /**
     * Maps a raw pager position to its real banner: with 3 banners raw 0 is banner 2, raw 1 to 3
     * are banners 0 to 2, and raw 4 is banner 0.
     */
    private int getRealPosition(int position) {
        int count = getBannerCount();
        // With one banner or none, raw and real positions are the same.
        if (count <= 1) {
            return position;
        }
        if (position == 0) {
            return count - 1;
        }
        if (position == count + 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(container, getRealPosition(position));
        // A null view adds nothing and is still returned as the page's key; destroyItem then skips
        // it.
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after a data change, so refreshData shows the new banners at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refreshData(List<T> list, Object... params) {
        // This only swaps the list. notifyDataSetChanged is still needed, because ViewPager throws
        // on a page-count change it was not told of.
        dataList = list;
    }
}
