/*
 * Feeds a list of SearchResultProduct items into rows of item_search_result_product_in_vbook.
 * getView inflates a row only when none is recycled, caches its views in a SearchResultViewHolder
 * tag, then hands off to the static fillDataToViews. That method binds the image through
 * BitmapManager, then the title, the optional shop link, the price and the star rating, hiding
 * each section whose data is absent. The View-taking overload lets code outside this adapter bind
 * a single row the same way.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;

import java.util.List;

public class VBookSearchResultAdapter extends BaseAdapter {
    int unusedCounter = 0;
    List<SearchResultProduct> products;
    Activity activity;
    BitmapManager imageLoader;
    View.OnClickListener clickListener;
    /**
     * One callback instance is shared by every row this adapter binds.
     */
    BitmapCoder.ImageCallback imageLoadCallback = new VBookImageLoadCallback(this);


    public VBookSearchResultAdapter(Activity activity, List<SearchResultProduct> products,
            BitmapManager imageLoader, View.OnClickListener clickListener) {
        this.products = products;
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    public int getCount() {
        // products must be non-null.
        return products.size();
    }

    /**
     * Returns the boxed position, not the product, so callers must index products themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;

        // A recycled row keeps its old content and holder until fillDataToViews overwrites every
        // section below.
        if (convertView == null) {
            holder = new SearchResultViewHolder();
            convertView = View.inflate(activity, R.layout.item_search_result_product_in_vbook, null);
            holder.productImage = ((ImageView) convertView.findViewById(R.id.img));
            holder.titleText = ((TextView) convertView.findViewById(R.id.title_tv));
            holder.shopText = ((TextView) convertView.findViewById(R.id.shop_tv));
            holder.priceText = ((TextView) convertView.findViewById(R.id.price_tv));
            holder.shopLayout = ((LinearLayout) convertView.findViewById(R.id.shop_layout));
            holder.starRating = ((RatingBar) convertView.findViewById(R.id.star));
            holder.starMessageText = ((TextView) convertView.findViewById(R.id.star_msg_tv));
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        SearchResultProduct product = products.get(position);
        fillDataToViews(activity, holder, product, imageLoader, imageLoadCallback);

        // The same listener goes on every row, so it must work out the item from the view it
        // receives.
        if (clickListener != null)
            convertView.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * Builds a new holder on every call, without reuse, and never looks up shop_tv. shopText
     * therefore stays null and the shop layout is always hidden on this path.
     */
    public static void fillDataToViews(Activity activity, View convertView, SearchResultProduct product, BitmapManager imageLoader,
            BitmapCoder.ImageCallback imageLoadCallback) {
        SearchResultViewHolder holder;
        holder = new SearchResultViewHolder();
        holder.productImage = ((ImageView) convertView.findViewById(R.id.img));
        holder.titleText = ((TextView) convertView.findViewById(R.id.title_tv));
        holder.priceText = ((TextView) convertView.findViewById(R.id.price_tv));
        holder.shopLayout = ((LinearLayout) convertView.findViewById(R.id.shop_layout));
        holder.starRating = ((RatingBar) convertView.findViewById(R.id.star));
        holder.starMessageText = ((TextView) convertView.findViewById(R.id.star_msg_tv));
        convertView.setTag(holder);
        fillDataToViews(activity, holder, product, imageLoader, imageLoadCallback);
    }

    public static void fillDataToViews(Activity activity, SearchResultViewHolder holder, SearchResultProduct product, BitmapManager imageLoader,
            BitmapCoder.ImageCallback imageLoadCallback) {
        // If banner_thumb is null while a tag exists, equalsIgnoreCase throws. The catch below
        // logs it and binding continues.
        String avatar = product.banner_thumb;

        try {
            Object tag = holder.productImage.getTag();
            // Clears the old picture only when the view last showed a different URL. For example,
            // a row recycled from a.jpg to b.jpg goes blank while b.jpg loads, but rebinding a.jpg
            // keeps the visible bitmap and avoids a flicker.
            if (tag != null && !avatar.equalsIgnoreCase((String) tag))
                holder.productImage.setImageBitmap(null);
        } catch (Exception ex) {
            LogUtil.e("SearchResultProductAdapterInVbook", ex);
        }
        // The callback checks the view's tag against this URL before applying the result.
        imageLoader.loadBitmap(holder.productImage, avatar, imageLoadCallback, null);

        holder.titleText.setText(product.short_name);

        // The shop section is shown only when the row has a shop text view and the product has a
        // channel. Otherwise the whole layout is hidden.
        if ((holder.shopText != null) && (product.recommand_url != null)
                && (product.recommand_url.channel != null)) {
            if (product.recommand_url.channel != null) {
                if (holder.shopLayout != null)
                    holder.shopLayout.setVisibility(View.VISIBLE);
                holder.shopText.setText(product.recommand_url.channel.name);
            }
            else {
                if (holder.shopLayout != null)
                    holder.shopLayout.setVisibility(View.GONE);
            }
            // The listener is recreated on each bind, so a recycled row opens its current product
            // rather than an earlier one.
            holder.shopText.setOnClickListener(new ShopLinkClickListener(activity, product));
        }
        else {
            if (holder.shopLayout != null)
                holder.shopLayout.setVisibility(View.GONE);
        }

        // A price of zero or less hides the label. For example, a price of 12.5 is shown as
        // "参考价：￥12.50".
        if (product.getPrice() > 0) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("参考价：￥" + String.format("%.2f", product.getPrice()));
        }
        else
            holder.priceText.setVisibility(View.GONE);

        // The stars and their message are shown or hidden together, depending only on whether ext
        // is present.
        if (product.ext != null) {
            holder.starRating.setVisibility(View.VISIBLE);
            holder.starMessageText.setVisibility(View.VISIBLE);
            holder.starRating.setRating((float) product.ext.formatStar());
            holder.starMessageText.setText(product.getStarCountMsg());
        }
        else {
            holder.starRating.setVisibility(View.GONE);
            holder.starMessageText.setVisibility(View.GONE);
        }
    }
}
