/*
 * Builds ranking rows for product search results, each with a title, a "TOP n" label and up to
 * three product thumbnails taken from a SubListItem. Data comes in through setDataList, rows reuse
 * a holder stored in the tag when the recycled view id matches, and each bound row gets a
 * ProductRankClickListener that reads this adapter's activity and tag field. It turns off the
 * header and footer of its MeilaBaseAdapter base.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.SubListItem;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

public class SearchProductHeaderAdapter extends MeilaBaseAdapter {
    /**
     * Log tag that ProductRankClickListener uses when the statistics call fails.
     */
    public final String tag = getClass().getSimpleName();
    Activity activity;
    private List<SubListItem> items;
    private BitmapManager imageLoader;

    public SearchProductHeaderAdapter(Activity activity) {
        this.activity = activity;
        imageLoader = new BitmapManager();
    }

    public void setDataList(List<SubListItem> items) {
        this.items = items;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        return null;
    }

    @Override
    public View getFooterView(View convertView) {
        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; the row data is read straight from items in getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SearchProductHeaderHolder hold;
        // Reuse happens only when the recycled view carries this layout's id; other views are
        // discarded and a new row is inflated.
        if (convertView != null && convertView.getId() == R.id.search_product_result_header_item_layout) {
            hold = (SearchProductHeaderHolder) convertView.getTag();
        } else {
            hold = new SearchProductHeaderHolder();
            convertView = View.inflate(activity, R.layout.search_product_result_header_item_layout, null);
            hold.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            hold.countView = (TextView) convertView.findViewById(R.id.tv_topic_count);
            hold.firstImage = (ImageView) convertView.findViewById(R.id.iv_product_1);
            hold.secondImage = (ImageView) convertView.findViewById(R.id.iv_product_2);
            hold.thirdImage = (ImageView) convertView.findViewById(R.id.iv_product_3);
            hold.dividerView = convertView.findViewById(R.id.v_bottom_divide);
            convertView.setTag(hold);
        }

        SubListItem item = items.get(i);
        if (item != null) {
            if (item.products != null && item.products.size() > 0) {
            	// The count picks how many image slots show: one, two, or three, with products
            	// beyond the third ignored; e.g. five products fill all three slots from the first
            	// three entries.
            	int availableProductCount = item.products.size();
            	if(availableProductCount == 1){
            		hold.firstImage.setVisibility(View.VISIBLE);
            		hold.secondImage.setVisibility(View.GONE);
            		hold.thirdImage.setVisibility(View.GONE);
            		loadProductImage(hold.firstImage, item.products.get(0));
            	}else if(availableProductCount == 2){
            		hold.firstImage.setVisibility(View.VISIBLE);
            		hold.secondImage.setVisibility(View.VISIBLE);
            		hold.thirdImage.setVisibility(View.GONE); 
            		loadProductImage(hold.firstImage, item.products.get(0));
            		loadProductImage(hold.secondImage, item.products.get(1));
            	}else if(availableProductCount >= 3){
            		hold.firstImage.setVisibility(View.VISIBLE);
            		hold.secondImage.setVisibility(View.VISIBLE);
            		hold.thirdImage.setVisibility(View.VISIBLE); 
            		loadProductImage(hold.firstImage, item.products.get(0));
            		loadProductImage(hold.secondImage, item.products.get(1));
            		loadProductImage(hold.thirdImage, item.products.get(2));
            	} 
            }else{
            	// With no products every slot is hidden, so a recycled row shows no images from
            	// earlier data.
            	hold.firstImage.setVisibility(View.GONE);
            	hold.secondImage.setVisibility(View.GONE);
            	hold.thirdImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.title)) {
                hold.titleView.setText(item.title);
            } else {
                hold.titleView.setText("");
            }
            // A top_count of 0 leaves the label blank; 5 shows "TOP5".
            if (item.top_count != 0) {
                String topstr = "TOP" + String.valueOf(item.top_count);
                hold.countView.setText(topstr);
            } else {
                hold.countView.setText("");
            }
            // A new listener per bind carries this row's item, so a recycled view jumps to the
            // item it now shows.
            convertView.setOnClickListener(new ProductRankClickListener(this, item));
        }
        // Only the last row hides its bottom divider; setting it in both branches undoes the state
        // a recycled row carried from another position.
        if (i == getCount() - 1) {
            hold.dividerView.setVisibility(View.GONE);
        } else {
            hold.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    
    private void loadProductImage(ImageView iv,Product product){
    	 // A missing product or empty thumbnail URL clears the image, so a recycled slot does not
    	 // keep an old picture; loads here pass no callback.
    	 if(product != null && !TextUtils.isEmpty(product.banner_thumb)){
    		 imageLoader.loadBitmap(iv, product.banner_thumb,null,null); 
    	 }else{
    		 iv.setImageBitmap(null);
    	 }
    }

    class SearchProductHeaderHolder {
        public TextView titleView;
        public TextView countView;
        public ImageView firstImage;
        public ImageView secondImage;
        public ImageView thirdImage;
        public View dividerView;
    }

}
