/*
 * Shows a module's products as one row holding a horizontal product strip. The constructor takes
 * the product list from the module and fixes the side padding from screen width. Each bind applies
 * an optional top margin, padding and divider width, then attaches a WorldBuySlideAdapter and a
 * WareItemClickListener. Clicks are reported for statistics only after setTag has supplied a
 * TagResource.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.ViewPagerHorizontalListView;

public class WareSlideAdapter extends BaseModuleAdapter {
    /**
     * Side padding and divider width as a fraction of screen width: 1080 × 0.032 = 34.56,
     * truncated to 34 px in itemPadding.
     */
    private float paddingRatio = 0.032f;

    class WareSlideViewHolder {
        public ViewPagerHorizontalListView listView;
    }

    BaseArrayList<WareItem> products;
    private LayoutInflater inflater;
    private TagResource tagResource;
    private BitmapManager imageLoader;
    private int itemPadding;
    private int marginTop;

    public WareSlideAdapter(Activity activity, MbuyModule mbuy, BitmapManager imageLoader, boolean isHeader) {
        super(activity, mbuy, isHeader);
        // module is set by the super constructor; a null module leaves products null, and
        // getCount then returns 0.
        if (module != null) {
            products = module.products;
        }
        else {
            products = null;
        }
        this.showBottomLine = false;
        inflater = this.activity.getLayoutInflater();
        if (imageLoader == null) {
            this.imageLoader = new BitmapManager(this.activity);
        }
        else {
            this.imageLoader = imageLoader;
        }

        itemPadding = (int) (MeilaApplication.screenWidth * this.paddingRatio);

    }

    public void setMarginTop(int top) {
        marginTop = top;
    }

    @Override
    public int getCount() {
        // The whole strip is one list row, so the count is 1 whenever there is at least one
        // product.
        return (products != null && products.size() > 0) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WareSlideViewHolder holder;
        
        // Reuses the holder only when the recycled view is this adapter's own layout, identified
        // by the root id; anything else is inflated anew.
        if(convertView == null || convertView.getId() != R.id.ll_world_buy_slide)
        {
            holder = new WareSlideViewHolder();
            convertView = inflater.inflate(R.layout.item_world_buy_slide, null);
            holder.listView = (ViewPagerHorizontalListView) convertView.findViewById(R.id.lv_product);
            convertView.setTag(holder);
        }
        else {
            holder = (WareSlideViewHolder) convertView.getTag();
        }
        
        // The new params copy the strip's current width and height and set only the top margin. A
        // zero or negative value skips this, so a recycled view keeps whatever params it already
        // has.
        if (marginTop > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.listView.getLayoutParams());
            lp.topMargin = marginTop;
            holder.listView.setLayoutParams(lp);
        }

        // The same value serves as left padding, right padding and the gap between products, so
        // the spacing is even across the strip.
        holder.listView.setPadding(itemPadding, 0, itemPadding, 0);
        holder.listView.setDividerWidth(itemPadding);

        
        if (position >= 0) {
            if (products != null) {
                // A fresh strip adapter and listener are built on every bind; with null products
                // the strip is hidden instead.
                WorldBuySlideAdapter adapter = new WorldBuySlideAdapter(activity, products);
                holder.listView.setVisibility(View.VISIBLE);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new WareItemClickListener(this));
            }
            else {
                holder.listView.setVisibility(View.GONE);
            }
        }
        else {
            holder.listView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setTag(TagResource tag) {
        tagResource = tag;
    }

    /**
     * Logs nothing until setTag has been called with a non-null TagResource. Exceptions from the
     * statistics call are caught and logged, so callers can continue.
     */
    public void clickReport(String jump_data, String type) {
        try {
            if (tagResource != null) {
                StatFunctions.log_click_labelaggregation_wares("" + tagResource.id, jump_data, type);
            }
        }
        catch (Exception e) {
            LogUtil.e("MultiplicityBaseAdapter", e.getMessage());
        }
    }

}
