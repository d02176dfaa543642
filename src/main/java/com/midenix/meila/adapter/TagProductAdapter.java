/*
 * Presents a tag's product module as one list row holding a horizontally scrolling product strip,
 * with an optional section header for the module title and a footer for its more tip. setData
 * takes the product list out of the module, and getCount, isNeedHeader and isNeedFooter all depend
 * on that list being non-empty. The outer getView hands the products to a fresh inner
 * ProductListAdapter, which draws each banner and name, and clickReport sends a click statistic
 * tagged with the current tag resource's id.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.TagProductModule;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.ViewPagerHorizontalListView;
import com.midenix.meila.widget.header.MoreFooterView;
import com.midenix.meila.widget.header.SectionHeaderView;

import java.util.List;

public class TagProductAdapter extends MeilaBaseAdapter {
    List<Product> products;
    TagProductModule module;

    private TagResource tagResource;

    Activity activity;

    private BitmapManager imageLoader;

    public TagProductAdapter(Activity activity, BitmapManager imageloader) {
        this.activity = activity;
        this.imageLoader = imageloader;
    }

    /**
     * A null module leaves products unchanged, so a previously set list keeps showing.
     */
    public void setData(TagProductModule module) {
        this.module = module;
        if (this.module != null)
            this.products = this.module.products;
    }

    public void setTag(TagResource tag) {
        this.tagResource = tag;
    }


    @Override
    public boolean isNeedHeader() {
        return (getCount() > 0) && (module != null) && !TextUtils.isEmpty(module.title);
    }

    @Override
    public boolean isNeedFooter() {
        return (getCount() > 0) && (module != null) && !TextUtils.isEmpty(module.more_tip);
    }

    /**
     * Builds a new header view on every call; convertView is not reused.
     */
    @Override
    public View getHeaderView(View convertView) {
        SectionHeaderView headerView = new SectionHeaderView(activity);
        headerView.setTitle((module == null ? "" : module.title));
        headerView.setBottomLineVisible(true);
        return headerView.getView();
    }

    @Override
    public View getFooterView(View convertView) {
        MoreFooterView footerView = new MoreFooterView(activity);
        footerView.setTitle((module == null ? "" : module.more_tip));
        footerView.setTopLineVisible(true);
        footerView.setBottomSepVisible(true);
        convertView = footerView.getView();
        convertView.setOnClickListener(new TagProductMoreClickListener(this));
        return convertView;
    }

    @Override
    public int getCount() {
        // One row for the whole strip whenever there is at least one product.
        return (products != null && products.size() > 0) ? 1 : 0;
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
        // A recycled view is kept only when it is this layout's root; any other view is replaced
        // by a fresh inflation.
        if (convertView != null && convertView.getId() == R.id.item_tags_content_view) {
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_tags_content_view, null);
        }
        ViewPagerHorizontalListView lv = (ViewPagerHorizontalListView) convertView.findViewById(R.id.lv_content);
        // The list's existing width and height are copied into RelativeLayout params so that a top
        // margin can be added without losing them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lv.getLayoutParams());

        int top = activity.getResources().getDimensionPixelSize(R.dimen.px_12_w750);
        params.topMargin = top;
        lv.setLayoutParams(params);
        // A new inner adapter is made on each bind, so the strip reflects the current products
        // list.
        ProductListAdapter adapter = new ProductListAdapter(products);
        // The gap between products is 3.2% of the screen width: 1080 px gives 34.56, truncated to
        // 34 px.
        lv.setDividerWidth((int) (MeilaApplication.screenWidth * 0.032));
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new TagProductItemClickListener(this));
        return convertView;
    }

    /**
     * Sends the statistic only when a tag resource is set, with its id turned into a string; any
     * exception is logged, not thrown.
     */
    public void clickReport(String catetory, String area) {
        try {
            if (tagResource != null)
                StatFunctions.log_click_labelaggregation_products("" + tagResource.id, catetory, area);
        } catch (Exception e) {
            LogUtil.e("MultiplicityBaseAdapter", e.getMessage());
        }
    }

    /**
     * Adapter for the horizontal strip; it uses the outer adapter's activity and imageLoader.
     */
    class ProductListAdapter extends BaseAdapter {
        public List<Product> products;

        public ProductListAdapter(List<Product> products) {
            this.products = products;
        }

        @Override
        public int getCount() {
            return products == null ? 0 : this.products.size();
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
            ProductViewHolder holder = null;
            if (convertView != null && convertView.getId() == R.id.item_tags_content_item_view) {
                holder = (ProductViewHolder) convertView.getTag();
            } else {
                holder = new ProductViewHolder();
                // Inflating against the parent without attaching lets the strip's layout params
                // apply to the item.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_tags_content_item_view, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_tags_img);
                holder.title = (CustomTextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            }
            if (position >= 0 && products != null && position < products.size()) {
                Product product = products.get(position);
                if (product != null) {
                    if (!TextUtils.isEmpty(product.banner))
                        imageLoader.loadBitmap(holder.image, product.banner, null, null);
                    else
                        holder.image.setImageBitmap(null);
                    holder.title.setEllipsis("");
                    // The title prefers short_name and falls back to the full name when short_name
                    // is empty.
                    if (!TextUtils.isEmpty(product.short_name))
                        holder.title.setCustomText(product.short_name);
                    else
                        holder.title.setCustomText(product.name);
                }
            }
            return convertView;
        }
    }

    private class ProductViewHolder {
        ImageView image;
        CustomTextView title;
    }
}
