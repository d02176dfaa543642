/*
 * List adapter for wanted products, where each row shows a product's thumbnail, short name, price
 * and a delete control. getView reuses recycled rows through a WantViewHolder kept in the row's
 * tag and starts the image load with WantImageCallback. It attaches fresh listeners on every bind
 * so they point at the current product and position. showDelete is public and read on each bind.
 * Deletions are only reported through WantDeleteListener; the list itself is never changed here.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

public class WantProductAdapter extends BaseAdapter {
    public interface WantDeleteListener {
        public void onDel(int position);
    }

    int defaultMode = 0;
    public boolean showDelete = false;
    public BitmapCoder.ImageCallback imageCallback = new WantImageCallback(this);
    List<SearchResultProduct> products;
    Activity activity;
    BitmapManager imageLoader;
    WantDeleteListener deleteListener;

    public WantProductAdapter(Activity activity, List<SearchResultProduct> products, WantDeleteListener deleteListener) {
        super();
        this.products = products;
        this.activity = activity;
        this.imageLoader = new BitmapManager(activity);
        this.deleteListener = deleteListener;
    }

    public int getCount() {
        // products must be non-null.
        return products.size();
    }

    public Object getItem(int position) {
        // Returns the position itself boxed as an Integer, not the SearchResultProduct.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    class WantViewHolder {
        public ImageView productImage;
        public TextView titleText;
        public TextView priceText;
        public TextView deleteText;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        WantViewHolder holder;
        if (convertView == null) {
            holder = new WantViewHolder();
            convertView = View.inflate(activity, R.layout.item_product_want, null);
            holder.productImage = (ImageView) convertView.findViewById(R.id.img);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
            holder.deleteText = (TextView) convertView.findViewById(R.id.del_tv);
            convertView.setTag(holder);
        } else {
            holder = (WantViewHolder) convertView.getTag();
        }

        final SearchResultProduct product = products.get(position);
        imageLoader.loadBitmap(holder.productImage, product.banner_thumb, imageCallback, null);
        holder.productImage.setOnClickListener(new WantProductClickListener(this, product));

        holder.titleText.setText(product.short_name);
        // A price of zero or below hides the price line. For example, 25.5 is shown as 25.50 after
        // the reference-price label.
        if (product.getPrice() > 0D) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("参考价：￥" + String.format("%.2f", product.getPrice()));
        } else {
            holder.priceText.setVisibility(View.GONE);
        }

        holder.deleteText.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The position is captured at bind time, so the delete tap reports the position this row
        // was last bound to.
        holder.deleteText.setOnClickListener(new WantDeleteClickListener(this, position));
        convertView.setOnClickListener(new WantProductRowClickListener(this, product));
        return convertView;
    }
}
