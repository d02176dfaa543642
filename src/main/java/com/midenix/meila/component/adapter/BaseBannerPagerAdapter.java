package com.midenix.meila.component.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for a banner that cycles: with more than one banner, a copy of the last one comes
 * before the first and a copy of the first after the last (raw pages 0 and count + 1), so the
 * pager can wrap around. Subclasses make the view of each real banner.
 */
public abstract class BaseBannerPagerAdapter<T> extends PagerAdapter {

    protected List<T> dataList;

    public BaseBannerPagerAdapter(List<T> list, Object... params) {
        dataList = list != null ? list : new ArrayList<T>();
    }

    /** The view of real banner position (null: an empty page). */
    public abstract View getItemView(ViewGroup container, int position);

    public int getBannerCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getCount() {
        int count = getBannerCount();
        return count > 1 ? count + 2 : count;
    }

    /** The real banner shown on raw page position. */
    int toRealPosition(int position) {
        int count = getBannerCount();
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
        View view = getItemView(container, toRealPosition(position));
        if (view == null) {
            view = new View(container.getContext());
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are made again after the data change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refreshData(List<T> list, Object... params) {
        dataList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }
}
