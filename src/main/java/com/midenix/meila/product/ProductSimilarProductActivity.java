/*
 * Shows up to three similar products for a product passed in the intent as a ProductParcelable.
 * onCreate unwraps the product and, only when it is non-null, calls initItems. initItems hides the
 * whole section for an empty list, or fills fixed slots in order through bindItem. bindItem loads
 * the thumbnail through the inherited activityHelper, sets name and price, hides the tag icon and
 * attaches a RecommendProductClickListener carrying that entry.
 */
package com.midenix.meila.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;

public class ProductSimilarProductActivity extends BaseActivityGroup{


    private Bundle extras;
    private Product product;
    /**
     * Three fixed slots come from the layout; any entry past the third similar product is never
     * shown.
     */
    private View item1, item2, item3;  
    private LinearLayout parentLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_recommend_product);
        LogUtil.d(tag, "mProduct.getAttr()");
        extras = getIntent().getExtras();
        if(extras!=null) {
            LogUtil.d(tag, "mProduct.getAttr()");
            ProductParcelable pp = (ProductParcelable) extras.getParcelable("productParcelable");
            product = pp.getProduct();
            if(product!=null) {
                LogUtil.d(tag, "mProduct.getAttr()");
                initItems();
            }
        }
    }
    
    private void initItems(){
        parentLayout = (LinearLayout)findViewById(R.id.product_parrent); 
        LogUtil.d(tag, "mProduct.getAttr()");
        item1 = findViewById(R.id.v_item1);
        item2 = findViewById(R.id.v_item2);
        item3 = findViewById(R.id.v_item3);
        if(product.similar_products.size()>0){
            parentLayout.setVisibility(View.VISIBLE);

            // Unused slots are set INVISIBLE rather than GONE, so the row keeps room for three
            // slots; with two products only the third slot is blanked.
            if(product.similar_products.size() == 1){
                bindItem(item1, product.similar_products.get(0));
                item2.setVisibility(View.INVISIBLE);
                item3.setVisibility(View.INVISIBLE);
           
            }else if(product.similar_products.size() == 2){
                bindItem(item1, product.similar_products.get(0));
                bindItem(item2, product.similar_products.get(1));
                item3.setVisibility(View.INVISIBLE);

            }else if(product.similar_products.size() >= 3){
                bindItem(item1, product.similar_products.get(0));
                bindItem(item2, product.similar_products.get(1));
                bindItem(item3, product.similar_products.get(2));

            }
        }else{
            parentLayout.setVisibility(View.GONE);
        }
    }
   
    
    
    /**
     * A null entry returns without touching the slot, so that slot keeps the visibility given by
     * the layout.
     */
    private void bindItem(View item, SearchResultProduct index){
        if(index != null){
            LogUtil.d(tag, "mProduct.getAttr()  SearchResultProduct");
            item.setVisibility(View.VISIBLE);
            ImageView ivRank = (ImageView) item.findViewById(R.id.iv_rank);
            TextView tvRank = (TextView) item.findViewById(R.id.tv_rank);
            TextView tvPrice = (TextView) item.findViewById(R.id.tv_price);
            ImageView ivTag = (ImageView) item.findViewById(R.id.iv_tag);
           
            // Without a banner_thumb no image load starts, and the image view keeps whatever the
            // layout gives it.
            if(!TextUtils.isEmpty(index.banner_thumb)){
                activityHelper.loadBitmap(ivRank,index.banner_thumb,eventListener,null);
            }
            
            if(!TextUtils.isEmpty(index.short_name)){
                // TextHelper renders the short name; an empty name clears the text so nothing
                // stale is shown.
                TextHelper.setText(tvRank, index.short_name, currentActivity, false);
            }else{
                tvRank.setText("");
            }
            
            // The price is shown to two decimals, e.g. 12.5 becomes 参考价：￥12.50. Zero or a negative
            // value empties and hides the price view.
            if(index.getPrice()>0){
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("参考价：￥"+String.format("%.2f",index.getPrice()));
            }else{
                tvPrice.setText("");
                tvPrice.setVisibility(View.GONE);
                
            }
            
            // The tag image is hidden for every similar item.
            ivTag.setVisibility(View.GONE);  
            
            item.setOnClickListener(new RecommendProductClickListener(this,index));
        }
    }
}
