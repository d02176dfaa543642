/*
 * Shows a product's header card as the only list row, and a footer that leads to its instructions
 * and ingredients screen. getCount is 1 once setData has supplied a product, and 0 before that.
 * getView inflates a new header on every call and binds the name, English name, first top-ranking
 * entry, reference price, scheme, first image and special note, hiding the parts that have no
 * data. The footer appears only for products with a non-empty slug. Its title depends on
 * hasIngredients and hasAttribute, and openIngredientsDetail starts the detail activity with the
 * product parcelled under the key "productParcelable".
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.bean.ProductTopInfo;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.ProductIngredientsDetailActivity;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.CustomTextView;

public class ProductDetailFooterAdapter extends MeilaBaseAdapter {
    BaseActivityGroup activity;
    /**
     * A single listener instance is shared by the image view and the four top-rank views of every
     * header this adapter inflates.
     */
    View.OnClickListener clickListener = new ProductDetailClickListener(this);
    BitmapManager imageLoader;
    Product product;

    public ProductDetailFooterAdapter(BaseActivityGroup context, BitmapManager imageLoader) {
        this.activity = context;
        this.imageLoader = imageLoader;
    }

    public void setData(Product p) {
        this.product = p;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        // Tied to the slug alone, so the footer can appear even when hasIngredients and
        // hasAttribute are both false; in that case getFooterView hides its content.
        if (this.product == null || TextUtils.isEmpty(this.product.slug)) {
            return false;
        }
        return true;
    }

    /**
     * Joins the instruction title and the ingredients title when both kinds of data exist, uses
     * just one of them when only that one exists, and returns an empty string when neither does.
     */
    private String getFooterTitle() {
        String ret = "";
        Resources res = this.activity.getResources();
        if (hasIngredients() && hasAttribute()) {
            ret = res.getString(R.string.product_instruction_title) + "与" + res.getString(R.string.product_ingredients_title);
        } else if (!hasIngredients() && hasAttribute()) {
            ret = res.getString(R.string.product_instruction_title);
        } else if (hasIngredients() && !hasAttribute()) {
            ret = res.getString(R.string.product_ingredients_title);
        }
        return ret;
    }

    @Override
    public View getHeaderView(View convertView) {
        return null;
    }

    @Override
    public View getFooterView(View view) {
        // The footer view is reused only when its id matches the footer layout; otherwise a new
        // one is inflated.
        if (view == null || view.getId() != R.id.item_product_meila_onsale_footer) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_product_meila_onsale_footer, null);
        }
        LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        TextView tv_product_ingredients = (TextView) view.findViewById(R.id.tv_product_ingredients);
        ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
        ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
        // These visibilities are reset on every call because a reused footer may carry state from
        // an earlier bind, and ll_more is decided again below.
        ll_more.setVisibility(View.VISIBLE);
        tv_product_ingredients.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_more.setVisibility(View.GONE);
        tv_product_ingredients.setText(getFooterTitle());
        view.setOnClickListener(new IngredientsFooterClickListener(this));
        View sp = view.findViewById(R.id.sp1);
        // With neither ingredients nor attributes, the separator and the "more" row are hidden,
        // leaving only what else the footer layout holds.
        if (!hasIngredients() && !hasAttribute()) {
            sp.setVisibility(View.GONE);
            ll_more.setVisibility(View.GONE);
        } else {
            sp.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Starts the ingredients detail activity from the hosting activity, passing the current
     * product wrapped in a ProductParcelable.
     */
    void openIngredientsDetail() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("productParcelable", new ProductParcelable(this.product));
        Intent intent = new Intent(this.activity, ProductIngredientsDetailActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    /**
     * True only when the cosmetic ingredient list exists and has at least one entry; a null
     * product, null cosmetic data or an empty list all give false.
     */
    private boolean hasIngredients() {
        return this.product != null && this.product.cosmetic != null && this.product.cosmetic.ingredients != null
                && this.product.cosmetic.ingredients.size() > 0;
    }

    private boolean hasAttribute() {
        return this.product != null && this.product.getAttr() != null;
    }

    @Override
    public int getCount() {
        // One header row for any non-null product, so the list is empty until setData is called
        // with a product.
        return this.product == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // The same product is returned for every position, since this adapter has at most one row.
        return this.product;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new header is inflated each time, so every visibility and
        // text starts from the layout defaults.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_product_detail_header, null);
        LinearLayout ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        TextView tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
        TextView tv_top_rank = (TextView) view.findViewById(R.id.tv_top_rank);
        TextView tv_top_desc = (TextView) view.findViewById(R.id.tv_top_desc);
        ll_top.setOnClickListener(this.clickListener);
        tv_top_title.setOnClickListener(this.clickListener);
        tv_top_rank.setOnClickListener(this.clickListener);
        tv_top_desc.setOnClickListener(this.clickListener);
        CustomTextView product_name_tv = (CustomTextView) view.findViewById(R.id.product_name_tv);
        TextView tv_product_eng_name = (TextView) view.findViewById(R.id.tv_product_eng_name);
        TextView tv_img_count = (TextView) view.findViewById(R.id.tv_img_count);
        TextView product_price_tv = (TextView) view.findViewById(R.id.product_price_tv);
        TextView product_scheme_tv = (TextView) view.findViewById(R.id.product_scheme_tv);
        ImageView product_detail_img = (ImageView) view.findViewById(R.id.product_detail_img);
        product_detail_img.setOnClickListener(this.clickListener);
        ImageView iv_product_recommend_icon = (ImageView) view.findViewById(R.id.iv_product_recommend_icon);
        iv_product_recommend_icon.setVisibility(View.GONE);
        TextView tv_product_specail = (TextView) view.findViewById(R.id.tv_product_specail);
        LinearLayout ll_product_special = (LinearLayout) view.findViewById(R.id.ll_product_special);
        ll_product_special.setVisibility(View.GONE);
        if (this.product != null) {
            int bonus;
            // bonus is 1 when the product is recommended, which adds the leading spaces below; the
            // variable is later reused for the image count.
            if (this.product.is_recomand) {
                iv_product_recommend_icon.setVisibility(View.VISIBLE);
                bonus = 1;
            } else {
                iv_product_recommend_icon.setVisibility(View.GONE);
                bonus = 0;
            }
            // leading spaces leave room for the recommend icon drawn over the name
            if (!TextUtils.isEmpty(this.product.getShortName())) {
                product_name_tv.setCustomText((bonus != 0 ? "       " : "") + this.product.getShortName());
            } else {
                product_name_tv.setCustomText((bonus != 0 ? "       " : "") + this.product.getName());
            }
            if (TextUtils.isEmpty(this.product.en_name)) {
                tv_product_eng_name.setText("");
                tv_product_eng_name.setVisibility(View.GONE);
            } else {
                tv_product_eng_name.setText(this.product.en_name);
                tv_product_eng_name.setVisibility(View.VISIBLE);
            }
            // Only the first top-info entry is shown. Its rank is prefixed with "NO.", so "3"
            // becomes "NO.3", and empty fields keep the layout's text.
            if (!(this.product.top_info == null || this.product.top_info.size() <= 0)) {
                ProductTopInfo top_info = this.product.top_info.get(0);
                ll_top.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(top_info.no)) {
                    tv_top_rank.setText("NO." + top_info.no);
                }
                if (!TextUtils.isEmpty(top_info.top_title)) {
                    tv_top_title.setText(top_info.top_title);
                }
                if (!TextUtils.isEmpty(top_info.top_desc)) {
                    tv_top_desc.setVisibility(View.VISIBLE);
                    tv_top_desc.setText(top_info.top_desc);
                }
            }
            // The price line appears only for a positive price, formatted by StringUtils after the
            // reference-price label; a missing attribute or a zero price hides it.
            if (this.product == null || this.product.getAttr() == null || this.product.getAttr().getPrice() <= 0.0d) {
                product_price_tv.setVisibility(View.GONE);
            } else {
                product_price_tv.setVisibility(View.VISIBLE);
                product_price_tv.setText("参考价 ￥" + StringUtils.getFloatString(this.product.getAttr().getPrice()));
            }
            if (this.product.getAttr() == null || TextUtils.isEmpty(this.product.getAttr().getScheme())) {
                product_scheme_tv.setText("");
            } else {
                // A scheme gets a separator prefix so it reads after the price; for example,
                // "50ml" becomes " | 50ml".
                product_scheme_tv.setText(" | " + this.product.getAttr().getScheme());
            }
            if (this.product == null || this.product.imgs == null || this.product.imgs.size() <= 0) {
                tv_img_count.setVisibility(View.GONE);
            } else {
                // Only the first image's img4 is loaded into the header, with the activity's event
                // listener as the load callback, and a null item or an empty path loads nothing.
                ImgItem imgItem = this.product.imgs.get(0);
                if (!(imgItem == null || TextUtils.isEmpty(imgItem.img4))) {
                    this.imageLoader.loadBitmap(product_detail_img, imgItem.img4, this.activity.eventListener, null);
                }
                // The counter shows the first image against the total, such as "1/4" for four
                // images, and is hidden when there is only one.
                bonus = this.product.imgs.size();
                if (bonus > 1) {
                    tv_img_count.setText("1/" + this.product.imgs.size());
                    tv_img_count.setVisibility(View.VISIBLE);
                } else {
                    tv_img_count.setVisibility(View.GONE);
                }
            }
            // The special note panel is shown only for non-empty text; it was hidden earlier in
            // this method by default.
            if (this.product == null || TextUtils.isEmpty(this.product.special)) {
                ll_product_special.setVisibility(View.GONE);
            } else {
                ll_product_special.setVisibility(View.VISIBLE);
                tv_product_specail.setText(this.product.special);
            }
        }
        return view;
    }
}
