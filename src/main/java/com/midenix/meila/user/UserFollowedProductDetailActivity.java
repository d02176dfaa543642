/*
 * Shows the products a user follows in one club type, centred on a single product named in the
 * extras. onCreate reads the club type, user slug, product slug and product name, requires both
 * slugs, builds the views and starts FollowedProductDetailLoadTask. That task and the list
 * listeners are handed this activity and work through its products list and adapter. bindProduct
 * then fills the header row with the first product's image, name and reference price. The header
 * title is picked from the club type.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ClubProductAdapter;
import com.midenix.meila.adapter.ClubProductGroupAdapter;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserFollowedProductDetailActivity extends BaseActivityGroup
{
    String userSlug;
    String clubType;
    String productSlug;
    String productName;
    /**
     * The adapter is given this same list, so what is added to it is what the list shows. Its
     * first element also feeds the header row in bindProduct.
     */
    List<ClubProduct> products=new ArrayList<ClubProduct>();

    TextView titleView;
    ImageView productImage;
    TextView nameView,priceView;
    AutoLoadListView listView;
    ClubProductGroupAdapter adapter;
    View tipsLayout;

    View.OnClickListener backClickListener=new UserFollowedProductDetailClickListener(this);
    ClubProductAdapter.ProductActionListener itemListener=new UserFollowedProductActionListener(this);

    View productHeader;
    Handler handler = new Handler();
    int scrollPosition = 0;

    public static Intent getStartActIntent(Activity act, String clubType, String userSlug,
                                           String productSlug, String productName)
    {
        Intent intent=new Intent(act, UserFollowedProductDetailActivity.class);
        intent.putExtra("club type", clubType);
        intent.putExtra("user slug", userSlug);
        intent.putExtra("product slug", productSlug);
        intent.putExtra("product name", productName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_for_club);
        userSlug=getIntent().getStringExtra("user slug");
        clubType=getIntent().getStringExtra("club type");
        productSlug=getIntent().getStringExtra("product slug");
        productName=getIntent().getStringExtra("product name");
        
        // A missing user slug closes the screen before any view is built or load is started.
        if(TextUtils.isEmpty(userSlug))
        {
        	back();
        	return;
        }
        
        // A missing product slug closes the screen in the same way.
        if(TextUtils.isEmpty(productSlug))
        {
        	back();
        	return;
        }
        
        setupViews();
        getProductList();
    }

    private void setupViews()
    {
        View headerView=findViewById(R.id.header);
        headerView.findViewById(R.id.left_iv).setOnClickListener(backClickListener);

        titleView=(TextView)headerView.findViewById(R.id.title_tv);
        titleView.setText(getTitleString());
        
        tipsLayout=findViewById(R.id.tips_layout);
        tipsLayout.setVisibility(View.GONE);
        
        // The product row is inflated without a parent and added to the list as a header, so it
        // scrolls with the items.
        productHeader = View.inflate(this.currentActivity, R.layout.item_club_product_product, null);
		productImage=(ImageView)productHeader.findViewById(R.id.product_iv);
		nameView=(TextView)productHeader.findViewById(R.id.tv1);
		priceView=(TextView)productHeader.findViewById(R.id.tv2);
		productHeader.setOnClickListener(new UserFollowedProductBuyListener(this));

		// dip2px turns density-independent units into pixels; the value used for all four sides of
		// the padding is 10.
		int padding=ToastUtil.dip2px(this.currentActivity, 65);
		padding=ToastUtil.dip2px(this.currentActivity, 10);
		productHeader.setPadding(padding, padding, padding, padding);
		
        listView=(AutoLoadListView)findViewById(R.id.listview);
        ListView contentListView=listView.getRefreshableView();
        adapter=new ClubProductGroupAdapter(currentActivity, contentListView, products, itemListener);
        adapter.clubType = this.clubType;
        
        // The header is added before setAdapter, which older ListView versions require.
        contentListView.addHeaderView(productHeader);
	    contentListView.setDividerHeight(0);
        contentListView.setAdapter(adapter);
        contentListView.setOnItemClickListener(new UserFollowedProductItemClickListener(this));
        listView.setOnRefreshListener(new UserFollowedProductRefreshListener(this));
        listView.setAutoLoadListener(new UserFollowedProductLoadMoreListener(this));
    }

    void bindProduct()
    {
        try
        {
            // While nothing is loaded, the header keeps its empty views.
            if(products==null || products.size()<1)
            {
                return;
            }
            final ClubProduct clubProduct=products.get(0);
            
            activityHelper.setDefaultDrawable(R.drawable.shape_cc);
            activityHelper.loadBitmap(productImage, clubProduct.product.banner_thumb, currentActivity.eventListener, null);
            productImage.setOnClickListener(new UserFollowedProductViewListener(this, clubProduct));
            
            nameView.setText(clubProduct.product.name);
            
            // The price string is parsed as a double. For example, "129.5" shows as 参考价：￥129.50,
            // while "0" or a negative value shows ￥ -. A non-numeric price throws, and the
            // exception is logged below after the name has already been set.
            final double p = Double.parseDouble(clubProduct.product.price);
            if(p>0)
            	priceView.setText("参考价："+"￥"+String.format("%.2f", p));
            else
            	priceView.setText("参考价："+"￥ -");
            
        }
        catch (Exception e)
        {
            LogUtil.e(tag, e);
        }
    }

    public String getTitleString(){
        String resultString="";
        // The club type is matched ignoring case. Any other value, including null, leaves the
        // title empty.
        if("advisor".equalsIgnoreCase(clubType)){
            resultString="顾问关注产品";
        }else if("brand".equalsIgnoreCase(clubType)){
            resultString="品牌产品库";
        }else if("mengzhu".equalsIgnoreCase(clubType)){
            resultString="萌主关注产品";
        }
        return resultString;
    }

    public void getProductList()
    {
        // The fetch runs in an AsyncTask subclass that is handed this activity.
        new FollowedProductDetailLoadTask(this).execute();
    }

}
