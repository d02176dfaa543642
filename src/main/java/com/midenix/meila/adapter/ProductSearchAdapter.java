/*
 * Builds list rows for searched products, each with a thumbnail, name, optional reference price,
 * star rating and an optional block of seller wares with a button for the rest. getView delegates
 * to getProductView, which other code can also call with statistic source tags; rows are recycled
 * through a ProductViewHolder stored as the view tag. Thumbnails load asynchronously through
 * BitmapManager, and TagCheckingImageListener applies a result only when the image view's tag
 * still holds the same URL. Clicks on the row and on the more button go to
 * ProductSearchItemClickListener and WareMoreClickListener, each built per bind with the current
 * product.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.MeilaCommonButton;

import java.util.List;

public class ProductSearchAdapter extends BaseAdapter{
    Activity activity;
    List<SearchResultProduct> dataList;
    BitmapManager bitmapLoader ;
    /**
     * Shared by every row; it relies on each image view's tag holding the URL last requested for
     * it.
     */
    BitmapCoder.ImageCallback imageLoadListener = new TagCheckingImageListener(this);
    int index = 0;
    /**
     * Used only to build the seller ware views; the true flag is passed through to
     * SellerListAdapter as is.
     */
    SellerListAdapter sellerViewFactory;
    public ProductSearchAdapter(Activity activity){
        this.activity=activity;
        bitmapLoader = new BitmapManager(activity);
        sellerViewFactory = new SellerListAdapter(this.activity,true);
    }
    public void setDataList(List<SearchResultProduct> datas){
        dataList=datas;
    }
    /**
     * setDataList must run before the list is shown, since a null list fails here.
     */
    public int getCount() {
        return dataList.size();
    }
    /**
     * Returns the position itself rather than the product.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        // List rows pass no source tags, so their ware and row clicks carry null tags.
        convertView = getProductView(convertView, dataList.get(position),null,null);
		return convertView;
	}
	public View getProductView(View convertView, SearchResultProduct product,String productView_source_tag,String ware_source_tag)
	{
        ProductViewHolder holder;
        // A fresh row is inflated and its child views cached in a holder; a recycled row reuses
        // that holder from the tag.
        if (convertView == null){
            holder = new ProductViewHolder();
            convertView = View.inflate(activity, R.layout.item_product_for_topic, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.flagTrail = (ImageView) convertView.findViewById(R.id.flag_trail);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.priceTv.setVisibility(View.GONE);

            holder.starBar = (RatingBar) convertView.findViewById(R.id.star);
            holder.starMsgTv = (TextView) convertView.findViewById(R.id.star_msg_tv);
            holder.mbuyOnsaleIv = (ImageView) convertView.findViewById(R.id.iv_mbuy_onsale);
            holder.waresParent = (LinearLayout) convertView.findViewById(R.id.ll_wares_parrent);
            holder.sellerParent = (LinearLayout) convertView.findViewById(R.id.ll_seller_parrent);
            holder.moreBtn = (MeilaCommonButton) convertView.findViewById(R.id.btn_more);
            holder.sepView = convertView.findViewById(R.id.sep2);
            convertView.setTag(holder);
        }else{
            holder = (ProductViewHolder) convertView.getTag();
        }
        // A null product leaves the row showing whatever a recycled view held, with its old click
        // listeners.
        if(product!=null){
            String imageUrl = product.banner_thumb;
            try {
                Object tag = holder.image.getTag();
                if (tag != null && !imageUrl.equalsIgnoreCase((String) tag))
                    holder.image.setImageBitmap(null);
            } catch (Exception e) {
                LogUtil.e("SearchResultProductAdapter", e);
            }
            // The tag is set before loading so a late bitmap for an earlier product of this
            // recycled row is dropped by the listener.
            holder.image.setTag(imageUrl);
            holder.image.setImageBitmap(null);
            bitmapLoader.loadBitmap(holder.image, imageUrl, imageLoadListener, null);
            holder.titleTv.setText(product.short_name);

            // For a price of 12.5 the text reads 参考价：￥12.50; zero or negative prices hide the
            // line.
            if(product.getPrice() > 0)
            {
                holder.priceTv.setVisibility(View.VISIBLE);
                holder.priceTv.setText("参考价：" + "￥" + String.format("%.2f", product.getPrice()));
            }
            else
                holder.priceTv.setVisibility(View.GONE);

            if(product.meigou_purchase_info != null && !TextUtils.isEmpty(product.meigou_purchase_info.price) &&
                    !TextUtils.isEmpty(product.meigou_purchase_info.mobile_url))
            {
                holder.mbuyOnsaleIv.setVisibility(View.GONE);
            }
            else
                holder.mbuyOnsaleIv.setVisibility(View.GONE);
            holder.flagTrail.setVisibility(View.GONE);


            // Rating and count text show only when ext is present.
            if(product.ext!=null){
                holder.starBar.setVisibility(View.VISIBLE);
                holder.starMsgTv.setVisibility(View.VISIBLE);
                holder.starBar.setRating((float) product.ext.formatStar());
                holder.starMsgTv.setText(product.getStarCountMsg());
            }else{
                holder.starBar.setVisibility(View.GONE);
                holder.starMsgTv.setVisibility(View.GONE);
            }
            // Example: display_wares_count 2, wares_count 5 and three wares shows two ware rows
            // plus a button reading 全球购5个同款热销中; with display_wares_count 0 only the button shows,
            // and a negative display count hides the whole block.
            if(!isShoSellerLsit(product) && !hasHiddenWares(product)){
                holder.waresParent.setVisibility(View.GONE);

            }else {
                holder.waresParent.setVisibility(View.VISIBLE);

                if (isShoSellerLsit(product)) {
                    holder.sellerParent.setVisibility(View.VISIBLE);
                    // Shows at most display_wares_count wares, also bounded by the list size.
                    // The parent is cleared first, so a recycled row drops the ware views it
                    // already had.
                    holder.sellerParent.removeAllViews();
                    for (int i = 0; i < product.wares.size() && i < product.display_wares_count; i++) {
                        MerchantWareInfo wareInfo = product.wares.get(i);
                        View wareItem = sellerViewFactory.getSellerItemView(activity, null, null, wareInfo, true, false, ware_source_tag, product.slug);
                        holder.sellerParent.addView(wareItem);
                    }
                } else
                    holder.sellerParent.setVisibility(View.GONE);
                if (!hasHiddenWares(product)) {
                    holder.moreBtn.setVisibility(View.GONE);
                    holder.sepView.setVisibility(View.GONE);
                    holder.moreBtn.setOnClickListener(null);
                } else {
                    holder.moreBtn.setVisibility(View.VISIBLE);
                    holder.sepView.setVisibility(View.VISIBLE);
                    holder.moreBtn.setText("全球购" + product.wares_count + "个同款热销中");

                    // show more wares
                    holder.moreBtn.setOnClickListener(new WareMoreClickListener(this,ware_source_tag, product));
                }
            }

            // Rebound on every call so a recycled row opens the product it now shows.
            convertView.setOnClickListener(new ProductSearchItemClickListener(this,product,productView_source_tag));
        }
        return convertView;
    }


    /**
     * True only when some wares may be shown and the list holds at least one.
     */
    public boolean isShoSellerLsit(SearchResultProduct product) {
        return (product.display_wares_count > 0 && product.wares != null && product.wares.size() > 0);
    }

    /**
     * True when the total ware count exceeds how many are shown, so a display count of 0 with 3
     * wares counts all three as hidden.
     */
    private boolean hasHiddenWares(SearchResultProduct product) {
        return product.display_wares_count >= 0 && product.wares_count > 0 && product.wares_count > product.display_wares_count;
    }

    /**
     * Holds the row's child views so rebinding skips findViewById.
     */
    public class ProductViewHolder{
        public ImageView image, flagTrail, mbuyOnsaleIv;
        public TextView priceTv, titleTv;
        public RatingBar starBar;
        public TextView starMsgTv;
        public MeilaCommonButton moreBtn;
        public LinearLayout waresParent, sellerParent;
        public View sepView;

    }


}
