/*
 * Adapter extending TwoColumnListAdapter for a user's on-sale wares, with an inner
 * MbuyPopularAdapter built on the same list to render each row. getView delegates to that inner
 * adapter, drops convert views of other layouts, toggles a top divider and attaches a detail click
 * listener. The header shows the totalCount passed in, and the footer opens the seller's ware
 * page. fillItem fills one cell, loading its first image and marking the ware's state through
 * getWareState.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

public class ProductListAdapter extends TwoColumnListAdapter {
    private MbuyPopularAdapter innerAdapter;
    private int                itemWidth;
    private float              scale = 0.467f;

    public ProductListAdapter(BaseActivityGroup activity , List<WareItem> wares, User homeOwner, int totalCount){
        super(activity,wares,homeOwner);
        innerAdapter = new MbuyPopularAdapter(activity, wares);
        this.totalCount = totalCount;
        // For example, a 1080 px screen gives (int) 504.36 = 504.
        itemWidth = (int) (MeilaApplication.screenWidth * scale);
    }

    @Override
    public void decorateHeaderView(View mHeaderView) {
        mHeaderView.findViewById(R.id.header_top_dev).setVisibility(View.VISIBLE);
        mHeaderView.setBackgroundResource(R.color.white);
        setHeaderRightHide(false);
        headerTitle.setText(activity.getString(R.string.onsale_title_text,Integer.valueOf(totalCount)));
        mHeaderView.setOnClickListener(null);
    }

    @Override
    public void decorateFooterView(View mFooterView) {
        mFooterView.setOnClickListener(new ProductFooterClickListener(this));
    }

    @Override
    public int getLayoutItemCounts() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Convert views of another layout are dropped so the inner adapter inflates a fresh row
        // instead of reusing an incompatible view.
        if (convertView != null && convertView.getId() != R.id.item_world_mbuy_list_popular) {
            convertView = null;
        }
        convertView = innerAdapter.getView(position, convertView, parent);
        View topLine = convertView.findViewById(R.id.product_top_line);
        if (topLine != null) {
            // The first row hides its top line, so the list does not start with a divider.
            if (position == 0) {
                topLine.setVisibility(View.GONE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
        }
        // dataList is the inherited list; the listener is rebuilt on each bind so it captures this
        // position's ware.
        WareItem item = (WareItem) dataList.get(position);
        convertView.setOnClickListener(new ProductListWareClickListener(this, item));
        return convertView;
    }

    public void fillItem(View view, WareItem item) {
        ImageView imgView = (ImageView) view.findViewById(R.id.iv_img);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView priceView = (TextView) view.findViewById(R.id.tv_price);
        TextView salesView = (TextView) view.findViewById(R.id.tv_total_bought);
        ImageView wareStateIv = (ImageView) view.findViewById(R.id.iv_ware_state);
        if (item != null) {
            view.setVisibility(View.VISIBLE);
            // Only the first image's img3 URL is loaded.
            if (item.imgs != null && item.imgs.size() > 0) {
                {
                    String url = item.imgs.get(0).img3;
                    imageLoader.loadBitmap(imgView, url, new ProductImageLoadListener(this), null);
                }
            }

            titleView.setText(item.name);
            priceView.setText(String.format("%.2f", item.price));
            salesView.setText(item.sold_count_text);

            int state = getWareState(item);

            // Only states 1 and 2 show an icon; -1 and 0 both leave it hidden.
            if (state == -1) {
                wareStateIv.setVisibility(View.GONE);
            } else {
                wareStateIv.setVisibility(View.VISIBLE);

                if (state == 2) {
                    wareStateIv.setImageResource(R.drawable.buy_offline);
                } else if (state == 0) {
                    wareStateIv.setVisibility(View.GONE);
                } else if (state == 1) {
                    wareStateIv.setImageResource(R.drawable.buy_sold_out);
                }
            }

            view.setOnClickListener(new WareDetailClickListener(this, item));
        } else {
            // A null item stays INVISIBLE rather than GONE, so its cell keeps its space.
            view.setVisibility(View.INVISIBLE);
        }
    }

    // 1: sold out, 2: offline, 0: not yet online, -1: on sale or no item
    public int getWareState(WareItem item) {

        // 当前时间（秒）
        long aDay = MeilaConst.currentTimeSec();

        // The order of checks sets priority: a ware that is both out of stock and offline returns
        // 1.
        if (null != item) {
            if (item.left_count <= 0)
                return 1;
            if (!item.onsale_status)
                return 2;
            // online_time is compared with the current time in seconds; a later value means the
            // ware is not yet online.
            if (aDay < item.online_time)
                return 0;
            else
                return -1;
        } else
            return -1;

    }
}
