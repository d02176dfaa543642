/*
 * Shows a seller's wares as a list and tracks which wares the user has ticked. Rows show image,
 * name, price, stock, sales and creation date and time, with a check icon only while the selecting
 * flag is on. The selection lives in selectedWares, matched by slug, and is changed by toggling
 * through addSellerItem from the two click listeners, after which notifySelectionChanged reports
 * it and redraws. pickMode decides whether a row tap returns the ware to the caller or opens its
 * detail page, and hides the arrow hint when on.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.SellerWare;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SellerWareAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private BitmapManager imageLoader;
    BaseFragmentActivityGroup activity;
    private List<SellerWare> wares;
    /**
     * Set once at construction: when true a row tap hands the ware back as the activity result
     * instead of opening its detail page, and the row arrow is hidden.
     */
    boolean pickMode;
    /**
     * While true, rows show the check icon and a row tap toggles selection instead of navigating.
     */
    boolean selecting = false;
    /**
     * Selected wares, compared by slug rather than by reference; starts empty.
     */
    List<SellerWare> selectedWares;
    SelectionListener selectionListener;

    /**
     * The activity has to be a BaseFragmentActivityGroup, since the inflater, the image callback
     * and navigation all go through the activity field; the list is kept by reference.
     */
    public SellerWareAdapter(Activity activity, List<SellerWare> list, boolean pick_mode, SelectionListener sel_list) {
        if(activity instanceof BaseFragmentActivityGroup) {
            this.activity = (BaseFragmentActivityGroup)activity;
        }
        this.wares = list;
        pickMode = pick_mode;
        selectionListener = sel_list;
        selectedWares = new ArrayList<SellerWare>();
        inflater = this.activity.getLayoutInflater();
        imageLoader = new BitmapManager(activity);
    }

    /**
     * Switching selection mode redraws every row so check icons appear or vanish; the selection
     * itself is kept.
     */
    public void setIsSelecting(boolean selecting){
        this.selecting = selecting;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without redrawing; callers follow it with notifyDataSetChanged.
     */
    public void setData(List<SellerWare> wares) {
        this.wares = wares;
    }

    /**
     * Selects every ware in the current list, replacing the earlier selection; with an empty or
     * null list nothing changes and the listener is not called.
     */
    public void setSelectAll(){
        if(wares == null || wares.size() <= 0 || selectedWares == null){
            return;
        }
        selectedWares.clear();
        this.selectedWares.addAll(wares);
        notifySelectionChanged();
    }

    /**
     * Empties the selection and notifies even when it was already empty.
     */
    public void cancelSelectAll(){
        if(selectedWares == null){
            return;
        }
        selectedWares.clear();
        notifySelectionChanged();
    }

    /**
     * Reports the current selection to the listener, if any, and redraws the rows.
     */
    void notifySelectionChanged(){
        if(selectionListener != null){
            selectionListener.onSelected(selectedWares);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the adapter's own selectedWares list each time the selection changes.
     */
    public static interface SelectionListener {
        void onSelected(List<SellerWare> selectedWares);
    }

    @Override
    public int getCount() {
        if (wares == null || wares.size() <= 0)
            return 0;
        return wares.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the ware.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SellerWare ware = wares.get(position);
        SellerWareViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new SellerWareViewHolder();
            convertView = inflater.inflate(R.layout.item_seller_ware, null);
            viewHolder.wareImage = (ImageView) convertView.findViewById(R.id.seller_ware_img);
            viewHolder.selectCheck = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.seller_ware_name);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.seller_ware_price);
            viewHolder.leftCountText = (TextView) convertView.findViewById(R.id.seller_ware_leftCount);
            viewHolder.soldCountText = (TextView) convertView.findViewById(R.id.seller_ware_soldCount);
            viewHolder.createDateText = (TextView) convertView.findViewById(R.id.seller_ware_createDate);
            viewHolder.createTimeText = (TextView) convertView.findViewById(R.id.seller_ware_createTime);
            viewHolder.arrowContainer = (LinearLayout) convertView.findViewById(R.id.seller_ware_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SellerWareViewHolder) convertView.getTag();
        }

        if(selecting) {
            viewHolder.selectCheck.setVisibility(View.VISIBLE);
        }

        if (ware != null) {
            // Only img2 of the first image is shown; without it the image is cleared so a recycled
            // row does not keep the previous ware's picture.
            if (ware.imgs != null && ware.imgs.size() > 0 && !TextUtils.isEmpty(ware.imgs.get(0).img2)) {
                imageLoader.loadBitmap(viewHolder.wareImage, ware.imgs.get(0).img2, activity.callback, null);
            } else {
                viewHolder.wareImage.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(ware.name)) {
                viewHolder.nameText.setText(ware.name);
            }
            if (!TextUtils.isEmpty(String.valueOf(ware.price))) {
                // Price is shown with two decimals after the yuan sign, so 12.5 becomes ￥12.50.
                viewHolder.priceText.setText("￥" + String.format("%.2f", ware.price));
            }
            if (!TextUtils.isEmpty(String.valueOf(ware.left_count))) {
                viewHolder.leftCountText.setText("库存: " + String.valueOf(ware.left_count));
            }
            if (!TextUtils.isEmpty(String.valueOf(ware.sold_count))) {
                viewHolder.soldCountText.setText("销量" + String.valueOf(ware.sold_count));
            }
            if (!TextUtils.isEmpty(String.valueOf(ware.create_time))) {
                // formatTime yields date then time, which fill the separate date and time views.
                String[] t = formatTime(ware.create_time);
                if(!TextUtils.isEmpty(t[0])) {
                    viewHolder.createDateText.setText(t[0]);
                }
                if(!TextUtils.isEmpty(t[1])) {
                    viewHolder.createTimeText.setText(t[1]);
                }
            }
            if(selecting) {
                viewHolder.selectCheck.setVisibility(View.VISIBLE);
                // The icon switches between the on and off drawables depending on whether the
                // ware's slug is in the selection.
                if(isSelected(ware)) {
                    viewHolder.selectCheck.setBackgroundResource(R.drawable.checkbox_blackbg_on);
                } else {
                    viewHolder.selectCheck.setBackgroundResource(R.drawable.checkbox_blackbg_off);
                }
            } else {
                viewHolder.selectCheck.setVisibility(View.GONE);
            }
            // Tapping the check icon toggles this ware in the selection.
            viewHolder.selectCheck.setOnClickListener(new SellerWareCheckListener(this, ware));
        }

        // 当没有用于选择时，最右侧的箭头提示可以跳转页面
        if(pickMode){
            viewHolder.arrowContainer.setVisibility(View.GONE);
        }else{
            viewHolder.arrowContainer.setVisibility(View.VISIBLE);
        }

        // 点击时执行的逻辑会不一样
        convertView.setOnClickListener(new SellerWareClickListener(this, ware));

        return convertView;
    }

    /**
     * Linear scan by slug; entries that are null or lack a slug never match, and a null ware or an
     * empty selection gives false.
     */
    public boolean isSelected(SellerWare ware){
        if(ware == null || selectedWares == null || selectedWares.size() <= 0){
            return false;
        }
        for(int i=0;i<selectedWares.size();i++){
            SellerWare temp = selectedWares.get(i);
            if(temp == null || temp.slug == null){
                continue;
            }
            if(temp.slug.equals(ware.slug)){
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles a ware: removes the first selected entry with the same slug, otherwise appends it.
     * It does not notify; callers follow it with notifySelectionChanged.
     */
    public void addSellerItem(SellerWare ware){
        if(ware == null || selectedWares == null){
            return ;
        }
        for(int i=0;i<selectedWares.size();i++){
            SellerWare temp = selectedWares.get(i);
            if(temp == null || temp.slug == null){
                continue;
            }
            if(temp.slug.equals(ware.slug)){
                selectedWares.remove(i);
                return;
            }
        }
        if(selectedWares == null){
            selectedWares = new ArrayList<SellerWare>();
            selectedWares.add(ware);
        } else {
            selectedWares.add(ware);
        }
    }

    /**
     * Treats the timestamp as seconds: it is multiplied by 1000 for milliseconds, formatted in the
     * default time zone as yyyy.MM.dd HH:mm:ss, then split at the space into date and time.
     */
    private String[] formatTime(long timestamp){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(new Long(timestamp) * 1000);
        return formatter.format(calendar.getTime()).split(" ");
    }

    private class SellerWareViewHolder {
        private ImageView wareImage;
        private ImageView selectCheck;
        private TextView nameText, priceText, leftCountText, soldCountText, createDateText, createTimeText;
        private LinearLayout arrowContainer;
    }
}
