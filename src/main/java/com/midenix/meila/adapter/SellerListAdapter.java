/*
 * List adapter that renders merchant-ware rows: a seller header, a purchase-source note, a sold
 * count, a tag, a price, and a buy button whose background follows stock and sale state. setData
 * supplies the list, and setHuatiSlug sets the slug and name that getView hands to each row's
 * click listeners. getView forwards to getSellerItemView, which is public and takes its own
 * padding and divider flags. Row and button clicks go through SellerBuyClickListener and
 * SellerItemClickListener, which call back into logClick and then jump. Icons load through one
 * BitmapManager whose callback checks view tags before applying a bitmap.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.UserInfoLayout;

import java.util.List;

public class SellerListAdapter extends BaseAdapter
{
    /**
     * Holds the caller's list itself, not a copy, and stays null until setData runs; getCount
     * reports zero while it is null.
     */
    private List<MerchantWareInfo> sellers;
    private Activity activity;
    BitmapManager imageLoader;
    /**
     * One instance serves every icon load from this adapter and ignores results whose view tag no
     * longer matches the URL.
     */
    public BitmapCoder.ImageCallback imageLoadCallback;
    /**
     * getView passes this and huatiName unchanged to each row's listeners, and empty values
     * suppress logging in logClick.
     */
    private String huatiSlug;
    private String huatiName;
    /**
     * Chooses which of two statistics calls logClick makes.
     */
    private boolean isProductPage;

    public SellerListAdapter(Activity activity, boolean isProductPage)
    {
        this.imageLoadCallback = new SellerImageLoadCallback(this);
        this.activity = activity;
        this.imageLoader = new BitmapManager(activity);
        this.isProductPage = isProductPage;
    }

    /**
     * getView reads these fields each time it binds a row, so a later call affects only rows bound
     * afterwards.
     */
    public void setHuatiSlug(String slug, String name) {
        this.huatiSlug = slug;
        this.huatiName = name;
    }

    /**
     * setData does not call notifyDataSetChanged, so rows change only when a redraw is triggered
     * separately.
     */
    public void setData(List<MerchantWareInfo> sellers)
    {
        this.sellers = sellers;
    }

    public int getCount() {
        int ret = 0;

        if (sellers != null) {
            ret = sellers.size();
        }

        return ret;
    }

    /**
     * Returns the position itself, boxed as an Integer, not the MerchantWareInfo at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every row except the last gets a divider: with 3 items, positions 0 and 1 show it and
        // position 2 does not. Passing false for showBuyBtnAnyway selects the px_24 padding.
        return getSellerItemView(activity, convertView, parent, sellers.get(position), false, position != getCount() -1, huatiSlug, huatiName);
    }

    /**
     * Builds or rebinds one row. showBuyBtnAnyway only picks the padding here, px_16 when true and
     * px_24 when false, and needDivider toggles the separator. When info is null, only padding and
     * divider are set and the other views keep what they showed before.
     */
    public View getSellerItemView(Activity activity, View convertView, ViewGroup parent, MerchantWareInfo info, boolean showBuyBtnAnyway, boolean needDivider, final String slug, final String name)
    {
        SellerViewHolder holder;
        // The id test turns away recycled views whose root id is not item_seller_list, since only
        // rows built here carry a SellerViewHolder tag.
        if (convertView == null || convertView.getId() != R.id.item_seller_list) {
            holder = new SellerViewHolder();
            convertView = View.inflate(activity, R.layout.item_seller_list, null);

            holder.userInfo = (UserInfoLayout) convertView.findViewById(R.id.uil_user_info);
            holder.buyStatusIcon = (ImageView) convertView.findViewById(R.id.iv_user_isbuy);
            // 已购人数 已购息 备注 去购买
            holder.purchaseSourceIcon = (ImageView) convertView.findViewById(R.id.iv_purchase_source);
            holder.purchaseSourceText = (TextView) convertView.findViewById(R.id.tv_purchase_source);
            holder.buyerCountText = (TextView) convertView.findViewById(R.id.tv_count_buyer);
            holder.tagText = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.toBuyButton = (TextView) convertView.findViewById(R.id.tv_to_buy);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);


            holder.purchaseSourceLayout = (RelativeLayout)convertView.findViewById(R.id.purchase_source);
            holder.parentLayout = (RelativeLayout)convertView.findViewById(R.id.rl_parrent);
            holder.userInfoLayout = (LinearLayout)convertView.findViewById(R.id.ll_user_info);
            holder.divider = convertView.findViewById(R.id.sep2);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (SellerViewHolder) convertView.getTag();
        }

        // Padding is set on every bind because a recycled row may have been bound with the other
        // setting.
        if (showBuyBtnAnyway) {
            int defaultPadding = activity.getResources().getDimensionPixelSize(R.dimen.px_16);
            holder.parentLayout.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        }
        else {
            int defaultPadding = activity.getResources().getDimensionPixelSize(R.dimen.px_24);
            holder.parentLayout.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        }

        if (needDivider) {
            holder.divider.setVisibility(View.VISIBLE);
        }
        else {
            holder.divider.setVisibility(View.GONE);
        }

        // Each optional field sets both its visibility and its content, so a reused row does not
        // show a previous seller's values.
        if (info != null) {
            if (info.seller != null) {
                holder.userInfoLayout.setVisibility(View.VISIBLE);

                holder.userInfo.setUserInfo(info.seller, true);
                if (!TextUtils.isEmpty(info.seller.relation_icon)) {
                    holder.buyStatusIcon.setVisibility(View.VISIBLE);
                    imageLoader.loadBitmap(holder.buyStatusIcon, info.seller.relation_icon, imageLoadCallback, null);
                }
                else {
                    holder.buyStatusIcon.setVisibility(View.GONE);
                }

            }
            else {
                holder.userInfoLayout.setVisibility(View.GONE);
            }

            // When purchase_source is null, neither its icon nor its text is updated in this bind.
            if (info.purchase_source != null) {
                if (!TextUtils.isEmpty(info.purchase_source.icon)) {
                    holder.purchaseSourceIcon.setVisibility(View.VISIBLE);
                    imageLoader.loadBitmap(holder.purchaseSourceIcon, info.purchase_source.icon, imageLoadCallback, null);
                }
                else {
                    holder.purchaseSourceIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(info.purchase_source.title)) {
                    TextHelper.setText(holder.purchaseSourceText, info.purchase_source.title, activity);
                }
                else {
                    holder.purchaseSourceText.setText("");
                }
            }

            if (!TextUtils.isEmpty(info.sold_count_text)) {
                TextHelper.setText(holder.buyerCountText, info.sold_count_text, activity);
            }
            else {
                holder.buyerCountText.setText("");
            }

            if (!TextUtils.isEmpty(info.tag)) {
                holder.tagText.setVisibility(View.VISIBLE);
                TextHelper.setText(holder.tagText, info.tag, activity);
            }
            else {
                holder.tagText.setVisibility(View.GONE);
                holder.tagText.setText("");
            }

            // 按商品状态切换购买按钮背景
            if (info.left_count > 0 && info.onsale_status) {
                holder.toBuyButton.setBackgroundResource(R.drawable.shape_bg_btn_f15b82);
            }
            else {
                holder.toBuyButton.setBackgroundResource(R.drawable.shape_bg_btn_black_25);
            }

            // New listeners are made on each bind so that they capture this row's info, slug and
            // name rather than the previous item's.
            holder.toBuyButton.setOnClickListener(new SellerBuyClickListener(this, slug, name, activity, info));

            convertView.setOnClickListener(new SellerItemClickListener(this, slug, name, activity, info));

            // Prices show two decimals, so 12.5 becomes "12.50", and zero or negative prices leave
            // the field empty. String.format uses the default locale, so the decimal separator can
            // vary.
            if (info.ware_price > 0) {
                holder.priceText.setText(String.format("%.2f", info.ware_price));
            }
            else {
                holder.priceText.setText("");
            }
        }

        return convertView;
    }

    /**
     * Logs only when both slug and name are non-empty; isProductPage then picks which of two
     * StatFunctions calls receives them.
     */
    void logClick(String slug, String name) {
        if (!TextUtils.isEmpty(slug) && !TextUtils.isEmpty(name)) {
            if (isProductPage) {
                StatFunctions.log_click_vtalkdetailv4_productware(slug, name);
            } else {
                StatFunctions.log_click_vtalkdetailv4_commentwarepop(slug, name);
            }
        }
    }

    /**
     * Holds one row's view references, found once when the row is inflated and reused on each
     * later bind of that row.
     */
    class SellerViewHolder {
        /**
         * userInfo
         */
        private UserInfoLayout userInfo;
        /**
         * 已购状态标志
         */
        private ImageView buyStatusIcon;
        /**
         * 备注 icon
         */
        private ImageView purchaseSourceIcon;
        /**
         * 备注
         */
        private TextView purchaseSourceText;
        /**
         * 已购人数
         */
        private TextView buyerCountText;
        /**
         * 标签
         */
        private TextView tagText;
        /**
         * 去购买
         */
        private TextView toBuyButton;
        /**
         * 价格
         */
        private TextView priceText;
        /**
         * 备注layout
         */
        RelativeLayout purchaseSourceLayout;
        /**
         * 最顶层layout
         */
        RelativeLayout parentLayout;
        /**
         * userInfo 的 layout
         */
        LinearLayout userInfoLayout;
        /**
         * 分割线
         */
        public View divider;
    }
}
