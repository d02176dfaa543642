/*
 * Renders order wares as rows with an image, name, spec fields, price, count and an optional share
 * button. getView reads each WareItem and its subware to fill the row and hides the divider on the
 * last row. Share taps go to a WareShareClickListener built with this adapter and the item, and
 * the callback is set through setShareCallBack. Images load through a BitmapManager with
 * imageLoadListener as the callback, and showShare is fixed at construction.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

/**
 * Plain ware list; the data list is kept by reference, and the share button appears only when
 * showShare is set.
 */
public class OrderWareListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private BitmapManager imageLoader;
    private List<WareItem> wares;
    /**
     * Set only by the constructor, since the class has no setter for it.
     */
    private boolean showShare = false;
    BaseActivityGroup activity;
    /**
     * Null until setShareCallBack is called.
     */
    ShareCallback shareCallback;

    public OrderWareListAdapter(BaseActivityGroup activity, boolean showShare) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageLoader = new BitmapManager(activity);
        this.showShare = showShare;

    }

    public void setShareCallBack(ShareCallback ab) {
        this.shareCallback = ab;
    }

    /**
     * Null is allowed; getCount then returns 0.
     */
    public void setDataList(List<WareItem> wares) {
        this.wares = wares;
    }

    @Override
    public int getCount() {
        return wares == null ? 0 : wares.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WareViewHolder holder;
        if (convertView == null) {
            holder = new WareViewHolder();
            // Inflated against the parent without attaching, so the XML layout params apply and
            // the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.item_orders_item, parent, false);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.rl_ware_info);
            holder.moreView = (TextView) convertView.findViewById(R.id.tv_more_ordail);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ware_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.fieldView = (TextView) convertView.findViewById(R.id.filed_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
            holder.countView = (TextView) convertView.findViewById(R.id.count_tv);
            holder.shareButton = (Button) convertView.findViewById(R.id.pay_order_share_product);
            holder.divider = convertView.findViewById(R.id.sp);
            convertView.setTag(holder);
        } else {
            holder = (WareViewHolder) convertView.getTag();
        }

        // The share setup runs before the null check, so a null item still gets a share listener.
        final WareItem item = wares.get(position);
        // showShare is checked on every bind, so the button's visibility is also reset on recycled
        // rows.
        if (showShare) {
            holder.shareButton.setVisibility(View.VISIBLE);
            // Without a callback set, tapping share does nothing.
            holder.shareButton.setOnClickListener(new WareShareClickListener(this, item));
        } else {
            holder.shareButton.setVisibility(View.GONE);
        }
        // With a null item, a recycled row keeps its previous contents.
        if (item != null) {
            // Clearing the image when there is no subware or image set keeps a recycled row from
            // showing another ware's picture.
            if (item != null && item.subware != null && item.subware.img_all != null) {
                imageLoader.loadBitmap(holder.imageView, item.subware.img_all.img4, imageLoadListener, null);
            } else {
                holder.imageView.setImageBitmap(null);
            }

            // An empty or null name hides the title instead of showing a blank line.
            if (!TextUtils.isEmpty(item.name)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(item.name);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            // The fields line shows only when a subware exists and its fields string is non-empty.
            if (item.subware != null && !TextUtils.isEmpty(item.subware.getFieldsString())) {
                holder.fieldView.setVisibility(View.VISIBLE);
                holder.fieldView.setText(item.subware.getFieldsString());
            } else {
                holder.fieldView.setVisibility(View.GONE);
            }
			// Without a subware the price text is cleared.
			if (item.subware != null) {
				// Prefixed with a full-width yen sign and two decimals, e.g. 8 becomes "￥8.00".
				holder.priceView.setText("\uffe5"
						+ String.format("%.2f", item.subware.price));
			} else {
				holder.priceView.setText("");
			}
            // A count of 3 displays as "3".
            holder.countView.setText(String.valueOf(item.count));

            // The last row hides its divider.
            if (position == (wares.size() - 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                // Resetting to VISIBLE is needed because a recycled row may have been the last one
                // earlier; with 4 wares only position 3 hides its divider.
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Supplied through setShareCallBack; doShare takes a single WareItem.
     */
    public interface ShareCallback {
        public void doShare(WareItem item);
    }

    class WareViewHolder {
        LinearLayout rowLayout;
        TextView moreView;
        ImageView imageView;
        TextView titleView;
        TextView fieldView;
        TextView priceView;
        TextView countView;
        Button shareButton;
        View divider;
    }

    /**
     * Public and created per adapter with a back reference; every row's image load reports through
     * it.
     */
    public BitmapCoder.ImageCallback imageLoadListener = new WareImageLoadListener(this);
}
