/*
 * Lays out module units three per row: each row holds a left image and two stacked right images.
 * Each unit's img is loaded through a BitmapManager, either the one passed in or one the adapter
 * creates, and each image gets its own BrickClickListener. The units list comes from the module
 * given to the base adapter, and each row shows the next three units of that list in order.
 */
package com.midenix.meila.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;

import java.util.List;

public class BrickAdapter extends BaseModuleAdapter {
    BaseFragmentActivityGroup activityGroup;
    private BitmapManager bitmapLoader;
    private List<MbuyUnits> units;

    public BrickAdapter(BaseFragmentActivityGroup act, MbuyModule module, BitmapManager loader, boolean needMarginRight) {
        super(act, module, needMarginRight);
        activityGroup = act;
        // Reads the module field set by the super constructor, so this must run after super. A
        // null module leaves units null and the adapter empty.
        if (this.module != null) units = this.module.units;
        else units = null;
        // A loader passed in is shared with the caller; the adapter builds its own only when none
        // is given.
        if (loader == null) bitmapLoader = new BitmapManager(act);
        else bitmapLoader = loader;
    }

    @Override
    public int getCount() {
        // Integer division: 8 units give 2 rows covering indices 0 to 5, and the last 2 units get
        // no row.
        return units == null ? 0 : units.size() / 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row p reads units 3p, 3p+1 and 3p+2, so row 1 reads indices 3, 4 and 5. getCount keeps
        // 3p+2 inside the list.
        return getView(position, units.get(position * 3), units.get(position * 3 + 1),
                units.get(position * 3 + 2), convertView, parent);
    }

    public View getView(int position, MbuyUnits unit1, MbuyUnits unit2, MbuyUnits unit3,
                        View convertView, ViewGroup parent) {
        BrickHolder holder;
        // A recycled view is reused only when its id matches the brick root id. Otherwise a new
        // row is inflated and its three image views are cached in a tag holder.
        if (convertView != null && convertView.getId() == R.id.ll_mbuy_discover_brick) {
            holder = (BrickHolder) convertView.getTag();
        } else {
            holder = new BrickHolder();
            convertView = LayoutInflater.from(activityGroup).inflate(R.layout.item_mbuy_show, null);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.item_mbuy_show_leftImg);
            holder.rightTopImage = (ImageView) convertView.findViewById(R.id.item_mbuy_show_rightTopImg);
            holder.rightBottomImage = (ImageView) convertView.findViewById(R.id.item_mbuy_show_rightBottomImg);
            convertView.setTag(holder);
        }
        if (unit1 != null) {
            // Visibility is set back to VISIBLE because a recycled row may have hidden this slot
            // for an earlier null unit.
            holder.leftImage.setVisibility(View.VISIBLE);
            bitmapLoader.loadBitmap(holder.leftImage, unit1.img, activityGroup.callback, null);
            holder.leftImage.setOnClickListener(new BrickClickListener(this, unit1));
        } else {
            // A null unit hides its slot with GONE, so the slot takes no space in the row.
            holder.leftImage.setVisibility(View.GONE);
        }
        if (unit2 != null) {
            holder.rightTopImage.setVisibility(View.VISIBLE);
            bitmapLoader.loadBitmap(holder.rightTopImage, unit2.img, activityGroup.callback, null);
            holder.rightTopImage.setOnClickListener(new BrickClickListener(this, unit2));
        } else {
            holder.rightTopImage.setVisibility(View.GONE);
        }
        if (unit3 != null) {
            holder.rightBottomImage.setVisibility(View.VISIBLE);
            bitmapLoader.loadBitmap(holder.rightBottomImage, unit3.img, activityGroup.callback, null);
            holder.rightBottomImage.setOnClickListener(new BrickClickListener(this, unit3));
        } else {
            holder.rightBottomImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    class BrickHolder {
        private ImageView leftImage;
        private ImageView rightTopImage;
        private ImageView rightBottomImage;
    }
}
