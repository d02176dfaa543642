/*
 * Shows one module unit per row as a full-width image, with a loading widget that tracks download
 * progress and offers a retry. The image's default size comes from the unit's declared width and
 * height. Clicks go through UnitJumpClickListener, retries call bindUnit again through
 * UnitRefreshClickListener, and progress reaches the widget through UnitLoadProgressListener.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.WrapHeightRImageView;

import java.util.List;

public class DiscoveryAdapter extends BaseModuleAdapter {
    BaseFragmentActivityGroup activityGroup;
    private BitmapManager bitmapLoader;
    private List<MbuyUnits> units;

    public DiscoveryAdapter(BaseFragmentActivityGroup act, MbuyModule module, BitmapManager loader, boolean needMarginRight) {
        super(act, module, needMarginRight);
        activityGroup = act;
        if (this.module != null) units = this.module.units;
        else units = null;
        // Clears the inherited bottom-line flag. Instead, getView draws its own divider only under
        // the last row.
        showBottomLine = false;
        if (loader == null) bitmapLoader = new BitmapManager(act);
        else bitmapLoader = loader;
    }

    @Override
    public int getCount() {
        return units == null ? 0 : units.size();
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
        return getView(position, units.get(position), convertView, parent);
    }

    public View getView(int position, MbuyUnits unit, View convertView, ViewGroup parent) {
        UnitHolder holder;
        // A recycled view is reused only when its id matches the banner root id. Otherwise the row
        // is inflated, and the loading widget is styled once, when it is created.
        if (convertView != null && convertView.getId() == R.id.ll_mbuy_discover_banner) {
            holder = (UnitHolder) convertView.getTag();
        } else {
            holder = new UnitHolder();
            convertView = LayoutInflater.from(activityGroup).inflate(R.layout.item_mbuy_list_discovery, null);
            holder.image = (WrapHeightRImageView) convertView.findViewById(R.id.item_mbuy_discovery_img);
            holder.line = convertView.findViewById(R.id.item_mbuy_discovery_line);
            holder.loading = (RabbitClipLoading) convertView.findViewById(R.id.rabbit_loading_iv);
            holder.loading.setStyle(0);
            convertView.setTag(holder);
        }
        // Set on every bind, even for a null unit, so a retry targets the unit this recycled row
        // now shows. The listener itself skips null units and empty images.
        holder.loading.setRefreshListener(new UnitRefreshClickListener(this, unit, holder));
        if (unit != null) {
            // A unit with an empty img starts no load.
            if (!TextUtils.isEmpty(unit.img)) {
                bindUnit(holder.image, holder.loading, unit);
            }
        }
        convertView.setOnClickListener(new UnitJumpClickListener(this, unit));
        // Only the last row shows the line: with 5 units, that is position 4.
        if (units != null && position == units.size() - 1)
            holder.line.setVisibility(View.VISIBLE);
        else
            holder.line.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Package-private so the refresh listener can retry. It gives the view the declared image size
     * first, then starts the load with a progress listener tied to this row's loading widget.
     */
    final void bindUnit(WrapHeightRImageView iv, RabbitClipLoading loading, MbuyUnits unit) {
        iv.setDefaultWH(unit.img_width, unit.img_height);
        bitmapLoader.loadBitmap(iv, unit.img, activityGroup.callback, new UnitLoadProgressListener(this, loading));
    }

    class UnitHolder {
        WrapHeightRImageView image;
        RabbitClipLoading loading;
        private View line;
    }

}
