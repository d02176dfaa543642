/*
 * Supplies banner pages for ad items. Each page is an inflated layout holding a loading image
 * view: its image is fetched through BitmapManager, and its clicks go to an AdClickListener for
 * that item. A view removed by destroyItem is kept and handed back to the next getItemView call,
 * so no new view has to be inflated.
 */
package com.midenix.meila.component.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.LinkedList;
import java.util.List;

public class AdBannerAdapter extends BaseBannerPagerAdapter<AdDetail> {
    Activity activity;
    private LayoutInflater inflater;
    private BitmapManager imageLoader = null;
    /**
     * Holds at most one view at a time, because destroyItem empties it before adding and
     * refreshData drops it.
     */
    private LinkedList<View> recycledViews = new LinkedList<View>();

	public AdBannerAdapter(List<AdDetail> list, Activity ac,  Object... params) {
        super(list, params);
        activity = ac;
        inflater = LayoutInflater.from(activity);
        imageLoader = new BitmapManager(activity);
	}

    /**
     * Shared by every page; it applies a loaded bitmap only if the view still expects that URL.
     */
    public BitmapCoder.ImageCallback imageLoadCallback = new AdImageLoadCallback(this);

    @Override
	public View getItemView(ViewGroup container, int position) {
        View contentView = null;
        // A null list or an out-of-range position yields null rather than a view.
        if (dataList != null && position >=0 && position < dataList.size()) {
            AdDetail item = dataList.get(position);
            BannerHolder viewHolder;

            if (recycledViews.size() == 0) {
                contentView = inflater.inflate(R.layout.item_loading_banner, null);

                viewHolder = new BannerHolder();
                viewHolder.imageView = (LoadingImageView)contentView.findViewById(R.id.banner_liv_img);

                contentView.setTag(viewHolder);
            } else {
                // A reused view keeps its BannerHolder as its tag, so the image view is found
                // without another lookup.
                contentView = recycledViews.removeFirst();
                viewHolder = (BannerHolder)contentView.getTag();
            }

            imageLoader.loadBitmap(viewHolder.imageView, item.img, imageLoadCallback, null);

            viewHolder.imageView.setOnClickListener(new AdClickListener(this, item));
        }

        return contentView;
	}

    private class BannerHolder{
        LoadingImageView imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (recycledViews.size() > 0) {
            recycledViews.clear();
        }

        super.destroyItem(container, position, object);
        recycledViews.add((View) object);
    }

    @Override
    public void refreshData(List<AdDetail> list, Object... params) {
        super.refreshData(list, params);
        recycledViews.clear();
    }
}
