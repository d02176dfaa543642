/*
 * Shows brand recommendations as a titled header followed by rows of four image slots, with no
 * footer. getCount turns the brand list into a row count, and getView maps row p to list indexes
 * 4p to 4p+3, filling each slot with the brand's img4 picture and a click listener. Clicks reach
 * jumpToBrand, which picks either a generic jump target or the brand page. Until setDataList
 * supplies a list, getCount returns zero, so there are no rows to bind.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.RecommendBrand;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.BrandActivity;

import java.util.List;

/**
 * 品牌推荐的adapter
 */
public class RecommendBrandAdapter extends MeilaBaseAdapter {

    /**
     * Used for inflating views, reading resources, starting activities and as the source of the
     * image event listener passed to every load.
     */
    private BaseActivityGroup activity = null;

    private List<RecommendBrand> brandList = null;

    private BitmapManager imageLoader = null;// 图片加载

    public RecommendBrandAdapter(BaseActivityGroup act) {
        super();
        this.activity = act;
        imageLoader = new BitmapManager(act);
    }

    /**
     * 设置数据
     *
     * @param recommendBrand
     */
    public void setDataList(List<RecommendBrand> recommendBrand) {
        // The list is kept by reference and read on each getCount and getView call.
        this.brandList = recommendBrand;
    }

    /**
     * 列表是否需要 列表头 true 需要 false 不需要
     *
     * @return
     */
    @Override
    public boolean isNeedHeader() {
        return true;
    }

    /**
     * 列表是否需要 列表尾 true 需要 false 不需要
     *
     * @return
     */
    @Override
    public boolean isNeedFooter() {
        return false;
    }

    /**
     * 列表头显示内容
     *
     * @return
     */
    @Override
    public View getHeaderView(View convertView) {
        // Reuses convertView only when it is already this header layout; any other view is
        // replaced by a fresh inflation.
        if ((null == convertView) || (convertView.getId() != R.id.common_list_header_layout)) {
            convertView = View.inflate(activity, R.layout.common_list_header_layout, null);
        }
        TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
        View headerDev = convertView.findViewById(R.id.header_top_dev);

        headerDev.setVisibility(View.VISIBLE);

        tv_title1.setText(activity.getResources().getString(R.string.recommend_brands));

        return convertView;
    }

    /**
     * 列表尾显示内容
     *
     * @return
     */
    @Override
    public View getFooterView(View convertView) {
        return null;
    }

    @Override
    public int getCount() {
        if (brandList != null) {
            // Rounds up to whole rows of four: 9 brands give 9 / 4 = 2 plus one for the remainder
            // 1, so 3 rows; 8 brands give exactly 2.
            int count = brandList.size() / 4;
            if (brandList.size() % 4 != 0) {
                count = count + 1;
            }
            return count;
        } else {
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if ((convertView == null) || (convertView.getId() != R.id.item_recommend_brands_list_layout)) {
            convertView = View.inflate(activity, R.layout.item_recommend_brands_list_layout, null);

            holder = new ViewHolder();
            holder.brandImage1 = (ImageView) convertView.findViewById(R.id.iv_brand_1);
            holder.brandImage2 = (ImageView) convertView.findViewById(R.id.iv_brand_2);
            holder.brandImage3 = (ImageView) convertView.findViewById(R.id.iv_brand_3);
            holder.brandImage4 = (ImageView) convertView.findViewById(R.id.iv_brand_4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each slot needs the list to reach its index and a non-null entry. For row 2 of 9 brands,
        // slot 1 reads index 8 because size 9 >= 9, while slots 2 to 4 need sizes 10 to 12 and are
        // hidden. INVISIBLE rather than GONE keeps the empty slot's space so the row stays
        // aligned.
        if (brandList.size() >= (position * 4 + 1) && (brandList.get(position * 4) != null)) {
            holder.brandImage1.setVisibility(View.VISIBLE);
            final RecommendBrand b1 = brandList.get(position * 4);
            if (b1.img != null) {
                ImgItem img = b1.img;
                // No load is started when the brand has no image item or an empty img4 address.
                if (!TextUtils.isEmpty(img.img4)) {
                    imageLoader.loadBitmap(holder.brandImage1, img.img4, activity.eventListener, null);
                }
            }
            // A new listener is attached on every bind so a recycled slot opens the brand it now
            // shows.
            holder.brandImage1.setOnClickListener(new RecommendBrandClickListener(this, b1));
        } else {
            holder.brandImage1.setVisibility(View.INVISIBLE);
        }

        // Same check for the second slot at index 4p+1; slots three and four below follow the
        // pattern with 4p+2 and 4p+3.
        if (brandList.size() >= (position * 4 + 2) && (brandList.get(position * 4 + 1) != null)) {
            holder.brandImage2.setVisibility(View.VISIBLE);
            final RecommendBrand b2 = brandList.get(position * 4 + 1);
            if (b2.img != null) {
                ImgItem img = b2.img;
                if (!TextUtils.isEmpty(img.img4)) {
                    imageLoader.loadBitmap(holder.brandImage2, img.img4, activity.eventListener, null);
                }
            }
            holder.brandImage2.setOnClickListener(new RecommendBrandClickListener(this, b2));
        } else {
            holder.brandImage2.setVisibility(View.INVISIBLE);
        }

        if (brandList.size() >= (position * 4 + 3) && (brandList.get(position * 4 + 2) != null)) {
            holder.brandImage3.setVisibility(View.VISIBLE);
            final RecommendBrand b3 = brandList.get(position * 4 + 2);
            if (b3.img != null) {
                ImgItem img = b3.img;
                if (!TextUtils.isEmpty(img.img4)) {
                    imageLoader.loadBitmap(holder.brandImage3, img.img4, activity.eventListener, null);
                }
            }
            holder.brandImage3.setOnClickListener(new RecommendBrandClickListener(this, b3));
        } else {
            holder.brandImage3.setVisibility(View.INVISIBLE);
        }

        if (brandList.size() >= (position * 4 + 4) && (brandList.get(position * 4 + 3) != null)) {
            holder.brandImage4.setVisibility(View.VISIBLE);
            final RecommendBrand b4 = brandList.get(position * 4 + 3);
            if (b4.img != null) {
                ImgItem img = b4.img;
                if (!TextUtils.isEmpty(img.img4)) {
                    imageLoader.loadBitmap(holder.brandImage4, img.img4, activity.eventListener, null);
                }
            }
            holder.brandImage4.setOnClickListener(new RecommendBrandClickListener(this, b4));
        } else {
            holder.brandImage4.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Prefers the generic jump when both jump_label and jump_data are non-empty, falls back to
     * opening BrandActivity by slug, and does nothing when neither is available.
     */
    final void jumpToBrand(RecommendBrand b) {
        if(!TextUtils.isEmpty(b.jump_label) && !TextUtils.isEmpty(b.jump_data))
        {
            MeilaJump.jump(activity,b.jump_data,b.jump_label);
        }
        else if(!TextUtils.isEmpty(b.slug))
        {
            Intent i = BrandActivity.getStartActIntent(activity, b.slug);
            activity.startActivity(i);
        }
    }

    /**
     * Caches the four slot views so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        ImageView brandImage1;
        ImageView brandImage2;
        ImageView brandImage3;
        ImageView brandImage4;
    }
}
