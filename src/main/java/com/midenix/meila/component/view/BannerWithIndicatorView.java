/*
 * Wraps a BannerView with a resizable header area and a RadioGroup of non-clickable radio buttons
 * that act as page dots, all inflated from one layout. setAdapter must be called before
 * notifyDataSetChanged or refreshData, because both use the adapter directly. Each of these
 * rebuilds one dot per banner item, and a data change also returns the banner to item 0. The
 * autoCycle and continuing flags are left to the subclass and its handler.
 */
package com.midenix.meila.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.component.adapter.BaseBannerPagerAdapter;
import com.midenix.meila.core.widght.BannerView;

import java.util.List;

public class BannerWithIndicatorView extends RelativeLayout {
    private Context context;
    private ViewGroup headerContainer;
    private BannerView bannerView;
    RadioGroup indicatorGroup;
    public BaseBannerPagerAdapter pagerAdapter;

    private View rootView;
    public boolean autoCycle;
    /**
     * Delay between automatic page advances, in milliseconds; refreshData overwrites it.
     */
    public int intervalMillis = 5000;
    public boolean continuing = false;

    public BannerWithIndicatorView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BannerWithIndicatorView(Context context, AttributeSet aSet) {
        super(context, aSet);
        init(context, aSet, 0);
    }

    public BannerWithIndicatorView(Context context, AttributeSet aSet, int defStyle) {
        super(context, aSet, defStyle);
        init(context, aSet, defStyle);
    }

    private void init(Context context, AttributeSet set, int defStyle) {
        this.context = context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_banner_with_indicator, null);
        headerContainer = (ViewGroup) rootView.findViewById(R.id.rl_banner_header);
        bannerView = (BannerView) rootView.findViewById(R.id.view_banner_ads);
        indicatorGroup = (RadioGroup) rootView.findViewById(R.id.view_rg_indicator);
        // Keeps the dots in step with page selection.
        bannerView.addPageIndicator(new IndicatorPageListener(this));

        addView(rootView);
    }

    /**
     * Sets the header area's height in pixels; it does nothing if the container or its layout
     * params are missing.
     */
    public void setHeader(int height) {
        if (headerContainer != null) {
            ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
            if (params != null) {
                params.height = height;
                headerContainer.setLayoutParams(params);
            }
        }
    }

    public void setAdapter(BaseBannerPagerAdapter adapter) {
        pagerAdapter = adapter;

        // The dots are built from the new adapter's banner count before the banner starts showing
        // it.
        updateIndicators();

        bannerView.setAdapter(pagerAdapter);
    }

    public void notifyDataSetChanged() {
        pagerAdapter.notifyDataSetChanged();
        // Jumps back to the first item without animation, matching the dot that is rebuilt as
        // checked.
        bannerView.setRealCurrentItem(0, false);

        // The old dots are removed first; otherwise updateIndicators would append a second set.
        indicatorGroup.removeAllViews();
        updateIndicators();
    }

    private void updateIndicators() {
        int count = pagerAdapter.getBannerCount();

        RadioButton radioButton;
        for (int i = 0; i < count; ++i) {
            radioButton = (RadioButton)LayoutInflater.from(context).inflate(R.layout.item_banner_indicater, null);
            radioButton.setClickable(false);
            // Ids start at 1, and IndicatorPageListener checks a dot by looking up the id of the
            // child at a position.
            radioButton.setChecked(0 == i);
            radioButton.setId(i + 1);
            indicatorGroup.addView(radioButton);
        }
    }

    public void refreshData(List list, int interval, Object... params) {
        intervalMillis = interval;
        pagerAdapter.refreshData(list, params);
        notifyDataSetChanged();
    }

    public void setCurrentItem(int current) {
        bannerView.setRealCurrentItem(current);
    }

    public int getCurrentItem() {
        return bannerView.getRealCurrentItem();
    }

    public void addPageIndicator(BannerView.BannerPageIndicator indicator) {
        bannerView.addPageIndicator(indicator);
    }

    public void setOnTimerTask(BannerView.BannerTimerTaskListener listener) {
        bannerView.setOnTimerTask(listener);
    }
}
