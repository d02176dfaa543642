/*
 * Shows the merchant offers (wares) attached to a product that arrives in the launching intent.
 * getStartActIntent wraps the Product in a ProductParcelable under "productParcelable". onCreate
 * binds the views and calls loadShopInfo, which unwraps that parcelable and sets the section
 * title. It then builds one row per ware through MerchantWareAdapter into the mall layout and
 * shows a "more" row with a click listener when the product reports further wares. With no extras
 * or no product, the list stays hidden and the empty-shop hint is shown instead.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MerchantWareAdapter;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

public class ProductShopInfoActivity extends BaseActivityGroup{
    private LinearLayout moreLayout;
    private TextView titleText;
    private View dividerLine;
    BitmapManager imageLoader;
    Product product;
    BitmapCoder.ImageCallback shopListener=new ShopInfoImageLoadCallback(this);
    final int maxCount=2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_shopinfo);
        imageLoader=new BitmapManager(this);
        moreLayout=(LinearLayout)findViewById(R.id.more_layout);
        dividerLine=findViewById(R.id.line1);
        loadShopInfo();
    }
    
    private void loadShopInfo(){
        Bundle bundle = getIntent().getExtras();
        View shopInfoParent=findViewById(R.id.mall_layout);
        TextView noneHintTV=(TextView)findViewById(R.id.empty_shop_hint_tv);
        titleText=(TextView)findViewById(R.id.product_shopinfo_title);
        // The list starts hidden; only the success branch below makes it visible again.
        shopInfoParent.setVisibility(View.GONE);
        if(bundle!=null){
            ProductParcelable pp = (ProductParcelable) bundle.getParcelable("productParcelable");
        
            product = pp.getProduct();
            if(product!=null) 
            {
                // The title is set only when wares is non-empty. With wares_has_more and a
                // wares_count of 12 it reads as the title string followed by "(12)"; otherwise it
                // is the bare title string. With no wares the layout's own text stays.
                if(product.wares!=null&&product.wares.size()>0){
                    if(product.wares_has_more){
                        if(product.wares_count>0)
                            titleText.setText(getResources().getString(R.string.product_shopinfo_title)+"("+product.wares_count+")");
                        else
                            titleText.setText(getResources().getString(R.string.product_shopinfo_title));
                    }else
                        titleText.setText(getResources().getString(R.string.product_shopinfo_title));
                }
                
                noneHintTV.setVisibility(View.GONE);
                shopInfoParent.setVisibility(View.VISIBLE);
                // Rows are built eagerly: each adapter position is inflated with no recycled view
                // and appended to the mall layout, so every ware becomes its own child view
                // instead of an item in a scrolling list.
                MerchantWareAdapter adapter = new MerchantWareAdapter(this,null);
                adapter.setProductSlug(product);
                adapter.setMeilaMerchantDataList(product.wares);
                for(int i=0;i<adapter.getCount();i++)
                ((LinearLayout)shopInfoParent).addView(adapter.getView(i, null, (LinearLayout) shopInfoParent));
               
                // The divider and the more row share one visibility, and the click listener is
                // cleared whenever the row is hidden.
                if(product.wares_has_more){
                    moreLayout.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                    moreLayout.setOnClickListener(new MoreWareClickListener(this));
                }else{
                    dividerLine.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.GONE);
                    moreLayout.setOnClickListener(null);
                }
                
                // Returning here skips the fallback below, so the fallback is reached only when
                // the extras or the product are absent.
                return;
            }
        }
        
        shopInfoParent.setVisibility(View.GONE);
        noneHintTV.setVisibility(View.VISIBLE);
        
    }
    
    /**
     * The key "productParcelable" must match the key that loadShopInfo and the other product
     * activities read back.
     */
    public static Intent getStartActIntent(Context context,Product product) {
        Intent intent = new Intent(context, ProductShopInfoActivity.class);
        intent.putExtra("productParcelable", new ProductParcelable(product));
        return intent;
    }
}
