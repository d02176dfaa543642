/*
 * Binds one ranking row per CountryTopList. Each row has a banner image, an optional small icon,
 * and a horizontal product strip fed by the nested SlideAdapter, which puts rank badges on the
 * first ten products. setDataList stores the home data and picks either its nations list or its
 * feature_show list. The optional header reads the country title and the optional footer reads the
 * feature_more link, both from that same home data. Click handlers live in separate listener
 * classes that call back into activity and doClickReport, and the type set through setType decides
 * whether clicks are logged under the country scope or the feature scope.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.ClassifyFeatureMore;
import com.midenix.meila.bean.ClassifyHomeData;
import com.midenix.meila.bean.CountryTopList;
import com.midenix.meila.bean.Product;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.load.LoadingImageView;
import com.midenix.meila.widget.load.TriangleMagic;

import java.util.ArrayList;
import java.util.List;

/**
 * 全球排行(feature)样式 class: Adapter
 */
public class FeatureCountryAdapter extends MeilaBaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    /**
     * needHeader and needFooter are fixed at construction and are only reported through
     * isNeedHeader and isNeedFooter.
     */
    private boolean needHeader;
    private boolean needFooter;
    private BitmapManager bitmapLoader; // 图片加载
    private List<CountryTopList> countryList = new ArrayList<CountryTopList>();
    public String titleText;
    private int type = 0; // 0代表模块内接口，1001代表国家内接口
    /**
     * The last object passed to setDataList, which may be null. The header and footer read from
     * it, and setData leaves it unchanged.
     */
    private ClassifyHomeData homeData;

    /**
     * Ten badges, indexed by product position in SlideAdapter: position 0 shows the first badge
     * and position 9 the tenth. Higher positions get no badge.
     */
    private final int[] rankIcons = new int[]{R.drawable.icon_top_red_01, R.drawable.icon_top_red_02,
            R.drawable.icon_top_red_03, R.drawable.icon_top_red_04,
            R.drawable.icon_top_red_05, R.drawable.icon_top_red_06,
            R.drawable.icon_top_red_07, R.drawable.icon_top_red_08,
            R.drawable.icon_top_red_09, R.drawable.icon_top_red_10};

    private BitmapCoder.ImageCallback imageLoadListener = new CountryImageLoadCallback(this);

    public FeatureCountryAdapter(Activity activity, boolean needHeader, boolean needFooter,
                                 BitmapManager bitmapLoader) {
        super();
        this.activity = activity;
        this.needFooter = needFooter;
        this.needHeader = needHeader;
        // The inflater comes from the activity, so the activity must be non-null here.
        // SlideAdapter reuses this same inflater.
        inflater = this.activity.getLayoutInflater();
        // A loader passed in is shared; otherwise the adapter creates its own. It loads the
        // up_info_img icons of both rows and slides.
        if (bitmapLoader != null) this.bitmapLoader = bitmapLoader;
        else this.bitmapLoader = new BitmapManager();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * The type argument here is separate from the type field: 1 picks nations, and any other value
     * picks feature_show. The list from homeData is stored, not copied; when it is missing, a new
     * empty list is used instead.
     */
    public void setDataList(ClassifyHomeData dataList, int type) {
        // Stored even when null; the header and footer then leave their texts as they are.
        this.homeData = dataList;
        if (type == 1) {
            if (dataList != null && dataList.nations != null) countryList = dataList.nations;
            else countryList = new ArrayList<CountryTopList>();
        } else {
            if (dataList != null && dataList.feature_show != null) {
                countryList = dataList.feature_show;
            } else {
                countryList = new ArrayList<CountryTopList>();
            }
        }
    }

    public List<CountryTopList> getData() {
        return countryList;
    }

    /**
     * Replaces the rows directly. Null is allowed and makes getCount return 0, while the header
     * and footer keep using the earlier home data.
     */
    public void setData(List<CountryTopList> dataList) {

        countryList = dataList;

    }

    @Override
    public boolean isNeedHeader() {
        return needHeader;
    }

    @Override
    public boolean isNeedFooter() {
        return needFooter;
    }

    @Override
    public View getHeaderView(View convertView) {
        HeaderHolder holder;
        // Recycled only when the id matches the header layout; otherwise the header is inflated
        // without a parent.
        if (convertView != null && convertView.getId() == R.id.header_item_feature_country) {
            holder = (HeaderHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.header_item_feature_country, null);
            holder = new HeaderHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        }
        // The title is set only when it is non-empty, so a missing title leaves the layout's text
        // or the text from an earlier bind.
        if (null != homeData && null != homeData.top && !TextUtils.isEmpty(homeData.top.country_title)) {
            holder.title.setText(homeData.top.country_title);
        }

        return convertView;
    }

    @Override
    public View getFooterView(View convertView) {
        FooterHolder holder;
        if (convertView != null && convertView.getId() == R.id.common_list_bottom_jump_layout) {
            holder = (FooterHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.common_list_bottom_jump_layout, null);
            holder = new FooterHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title_bottom);
            holder.bottomDev = convertView.findViewById(R.id.footer_bottom_dev);
            convertView.setTag(holder);
        }
        // Without feature_more, the footer gets no click listener from this call and keeps its
        // default title.
        if (homeData != null && homeData.feature_more != null) {
            final ClassifyFeatureMore item = homeData.feature_more;
            if (!TextUtils.isEmpty(item.title)) {
                holder.title.setText(item.title);
            }
            convertView.setOnClickListener(new MoreClickListener(this, item));
        }

        // The footer's bottom divider is hidden in every case.
        holder.bottomDev.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * 点击操作上传统计。场景话。
     */
    public void doClickReport(String type, String jumpdata, String jumplabel) {
        // Type 1001 logs under "country"; any other value, including the default 0, logs under
        // "feature". Any exception from logging is caught and written to the debug log, so a
        // reporting failure does not break the click.
        try {
            // 点击排行榜的广告位文件
            if (this.type == 1001)
                StatFunctions.log_click_ranklistv5_rank_entry("country", type, jumpdata, jumplabel);
                // 点击feature的广告位文件
            else StatFunctions.log_click_ranklistv5_rank_entry("feature", type, jumpdata, jumplabel);
        } catch (Exception e) {
            LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
        }
    }


    @Override
    public int getCount() {
        // A list set to null through setData counts as empty.
        return (countryList == null) ? 0 : countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        TriangleMagic magic;
        // On reuse, the triangle overlay is read back from index 0 of the image's addition magics.
        // This works because the inflate branch installs exactly one overlay with
        // setSingleAddtionMagic, so the two branches must change together.
        if (convertView != null && convertView.getId() == R.id.item_mbuyhome_img_and_product) {
            holder = (ItemHolder) convertView.getTag();
            magic = (TriangleMagic) holder.image.getAddtionMagics().get(0);
        } else {
            convertView = inflater.inflate(R.layout.item_mbuyhome_img_and_product, parent, false);
            holder = new ItemHolder();
            holder.image = (LoadingImageView) convertView.findViewById(R.id.iv_img);
            holder.productInIcon = (ImageView) convertView.findViewById(R.id.iv_product_in);
            magic = new TriangleMagic(holder.image);
            holder.image.setSingleAddtionMagic(magic);
            holder.productList = (HorizontalListView) convertView.findViewById(R.id.lv_product);
            holder.topLine = convertView.findViewById(R.id.view_top);
            holder.bottomLine = convertView.findViewById(R.id.item_bottom_line);
            convertView.setTag(holder);
        }
        // Out-of-range positions and null items return the row unchanged.
        if (position >= 0 && null != countryList && position < countryList.size()) {
            final CountryTopList item = countryList.get(position);
            if (null != item) {
                // 加载banner图片
                if (!TextUtils.isEmpty(item.img.img)) {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setDefaultWH(item.img.img_width,item.img.img_height);
                    holder.image.loadImage(item.img.img);
                    holder.image.setOnClickListener(new CountryBannerClickListener(this, item));
                } else {
                    holder.image.setVisibility(View.GONE);
                    holder.image.setOnClickListener(null);
                }

                // A new SlideAdapter is built on each bind. The overlay shows only when the strip
                // does: an item with 3 products shows both, and one with none hides both.
                if (null != item.products && item.products.size() > 0) {//设置种草信息
                    magic.showView(true);
                    List<Product> slides = item.products;
                    SlideAdapter adapter = new SlideAdapter(slides);
                    holder.productList.setVisibility(View.VISIBLE);
                    holder.productList.setAdapter(adapter);
                    // The listener captures this item, so taps resolve against the products of the
                    // row being shown.
                    holder.productList.setOnItemClickListener(new ProductItemClickListener(this, item));
                } else {
                    holder.productList.setVisibility(View.GONE);
                    magic.showView(false);
                }
                if(!TextUtils.isEmpty(item.up_info_img)){
                    bitmapLoader.loadBitmap(holder.productInIcon,item.up_info_img, null, null);
                    holder.productInIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.productInIcon.setVisibility(View.GONE);
                }

                // Row 0 has no top divider; every later row shows one.
                if (position != 0)
                    holder.topLine.setVisibility(View.VISIBLE);
                else
                    holder.topLine.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * A null bitmap falls back to the default placeholder, centered inside the view; a real bitmap
     * fills the view with CENTER_CROP. A null view is ignored.
     */
    final void applyBitmap(LoadingImageView v, Bitmap b) {
        if (v != null) {
            if (b != null) {
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                v.setImageBitmap(b);
            } else {
                v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                v.setImageResource(R.drawable.shop_list_photo_default);
            }
        }
    }

    /**
     * Views of one ranking row, cached in the row's tag.
     */
    private class ItemHolder {
        public LoadingImageView image;
        public View topLine;
        public HorizontalListView productList;
        public View bottomLine;
        public ImageView productInIcon;
    }

    private class SlideHolder {
        ImageView rankIcon;
        LoadingImageView image;
        CustomTextView title;
        ImageView getInIcon;
    }

    private class HeaderHolder {
        public TextView title;
    }

    private class FooterHolder {
        public TextView title;
        public View bottomDev;
    }

    /**
     * Inner adapter for one row's product strip. It uses the outer inflater, bitmapLoader and
     * rankIcons, and keeps the list it is given.
     */
    class SlideAdapter extends BaseAdapter {
        public List<Product> products;

        public SlideAdapter(List<Product> products) {
            this.products = products;
        }

        @Override
        public int getCount() {
            return (products == null) ? 0 : products.size();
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
        public View getView(int position, View convertview, ViewGroup parent) {
            SlideHolder holder;
            // Recycled only when the id matches the slide root id; otherwise a new slide is
            // inflated against the parent without attaching to it.
            if (convertview != null && convertview.getId() == R.id.ll_item_ware_slide_for_world_buy) {
                holder = (SlideHolder) convertview.getTag();
            } else {
                holder = new SlideHolder();
                convertview = inflater.inflate(R.layout.item_featuer_country_slide, parent, false);
                holder.rankIcon = (ImageView) (convertview.findViewById(R.id.iv_rank_icon));
                holder.getInIcon = (ImageView) convertview.findViewById(R.id.iv_getin);
                holder.image = (LoadingImageView) convertview.findViewById(R.id.iv_rank_img);
                holder.title = (CustomTextView) convertview.findViewById(R.id.tv_rank_title);
                convertview.setTag(holder);
            }
            if (position >= 0 && null != products && position < products.size()) {
                final Product item = products.get(position);
                if (null != item) {
                    // An empty thumbnail starts no load.
                    if (!StringUtils.isEmpty(item.banner_thumb))
                        holder.image.loadImage(item.banner_thumb);
                    holder.title.setEllipsis("");
                    holder.title.setCustomText(item.short_name);
                    // Without an up_info_img, the entry icon is set to GONE, which removes its
                    // space.
                    if(!StringUtils.isEmpty(item.up_info_img)){
                        holder.getInIcon.setVisibility(View.VISIBLE);
                        bitmapLoader.loadBitmap(holder.getInIcon, item.up_info_img, null, null);
                    }else {
                        holder.getInIcon.setVisibility(View.GONE);
                    }

                    // The bound of 10 matches the length of rankIcons. Position 10 or later hides
                    // the badge with INVISIBLE, which keeps its space.
                    if (position < 10) {
                        holder.rankIcon.setVisibility(View.VISIBLE);
                        holder.rankIcon.setImageResource(rankIcons[position]);
                    } else {
                        holder.rankIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }

            return convertview;
        }
    }


}
