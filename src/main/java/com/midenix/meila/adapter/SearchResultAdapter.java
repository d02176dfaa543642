/*
 * Feeds a list of search result products to a list view, one row per product. The list arrives
 * through setDataList, which does not notify the view, so callers trigger the refresh themselves.
 * Each row keeps its child views in a SearchResultViewHolder stored as the row's tag. Filling is
 * handed to ProductSearchResultAdapter.fillDataToViews, together with the shared bitmap manager
 * and a single SearchResultImageCallback. Each bound row also gets a SearchResultClickListener
 * that opens the product detail screen.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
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
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    BaseActivityGroup activity;

    private LayoutInflater inflater;
    private Handler handler;
    private final float imageRatio = (float) 64 / 600;
    private BitmapManager bitmapLoader;
    private ArrayList<SearchResultProduct> dataList;
    /**
     * One callback instance per adapter is passed to every fill call, so image results for all
     * rows go through it.
     */
    BitmapCoder.ImageCallback imageLoadListener = new SearchResultImageCallback(this);

    public SearchResultAdapter(BaseActivityGroup a, Handler h, BitmapManager bm) {
        activity = a;
        inflater = LayoutInflater.from(a);
        handler = h;
        bitmapLoader = bm;
    }

    public void setDataList(ArrayList<SearchResultProduct> list) {
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null for any position, and getView checks for that. A
        // non-empty list is indexed directly, so an out-of-range position throws
        // IndexOutOfBoundsException.
        if (this.dataList != null && this.dataList.size() > 0) {
            return this.dataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        // A recycled view is reused only when its id is R.id.outer, and its tag is then cast to
        // SearchResultViewHolder. No view, or a view with any other id, leads to a fresh
        // inflation.
        if (convertView == null || convertView.getId() != R.id.outer) {
            holder = new SearchResultViewHolder();
            // Inflating with a null parent means the layout parameters declared on the XML root
            // are not applied to the row.
            convertView = inflater.inflate(R.layout.item_search_result_product, null);
            holder.productImage = (ImageView) convertView.findViewById(R.id.img);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.shopText = (TextView) convertView.findViewById(R.id.shop_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
            holder.shopLayout = (LinearLayout) convertView.findViewById(R.id.shop_layout);
            holder.starRating = (RatingBar) convertView.findViewById(R.id.star);
            holder.starMessageText = (TextView) convertView.findViewById(R.id.star_msg_tv);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        SearchResultProduct product = (SearchResultProduct) getItem(position);
        if (product != null) {
            ProductSearchResultAdapter.fillDataToViews(ProductSearchResultAdapter.collectListAdapterName, false, activity, holder, product, bitmapLoader,
                    imageLoadListener, true, true);
            // A new listener is set on each bind, so a recycled row opens the product it now shows
            // rather than the one it showed before.
            convertView.setOnClickListener(new SearchResultClickListener(this, product));
        }

        return convertView;
    }
}
