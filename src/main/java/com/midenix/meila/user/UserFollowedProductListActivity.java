/*
 * Lists the products a user follows in a club, using the user slug, user name, club type and
 * product count from the extras. For any club type except brand, a tips banner shows a sentence
 * with the club label, user name and product count. The list uses a ClubProductAdapter over the
 * shared products list. The refresh and load-more listeners, the item listeners and
 * FollowedProductListLoadTask are each handed this activity. Without a user slug the screen closes
 * instead of loading.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ClubProductAdapter;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserFollowedProductListActivity extends BaseActivityGroup
{
    String userSlug;
    String userName;
    String clubType;
    /**
     * Read from the "num" extra, defaulting to 0, and used only in the tips text.
     */
    int productCount=0;
    List<ClubProduct> products=new ArrayList<ClubProduct>();

    TextView titleView;
    AutoLoadListView listView;
    ClubProductAdapter adapter;
    View tipsLayout;
    TextView tipsView;
    View tipsIcon;

    View.OnClickListener backClickListener=new FollowedProductListBackListener(this);
    ClubProductAdapter.ProductActionListener itemListener=new FollowedProductItemClickListener(this);

    Handler handler = new Handler();
    int scrollPosition = 0;

    public static Intent getStartActIntent(Activity act, String userSlug, String userName, String clubType, int num){
        Intent intent=new Intent(act, UserFollowedProductListActivity.class);
        intent.putExtra("user slug", userSlug);
        intent.putExtra("user name", userName);
        intent.putExtra("club type", clubType);
        intent.putExtra("num", num);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_for_club);
        userSlug=getIntent().getStringExtra("user slug");
        userName=getIntent().getStringExtra("user name");
        clubType=getIntent().getStringExtra("club type");
        productCount=getIntent().getIntExtra("num", 0);
        // Without a user slug the screen closes; the else branch keeps views from being built or
        // loading from starting.
        if(TextUtils.isEmpty(userSlug))
        {
            back();
        }
        else
        {
            setupViews();
            getProductList();
        }
    }

    private void setupViews(){
        View headerView=findViewById(R.id.header);
        headerView.findViewById(R.id.left_iv).setOnClickListener(backClickListener);

        titleView=(TextView)headerView.findViewById(R.id.title_tv);
        titleView.setText(getTitleString());
        
        tipsLayout=findViewById(R.id.tips_layout);
        // Brand clubs never show the tips banner, so tipsView and tipsIcon stay null for them.
        if("brand".equalsIgnoreCase(clubType))
        {
 	       tipsLayout.setVisibility(View.GONE);
        }
        else
        {
        	tipsLayout.setVisibility(View.VISIBLE);
 	        tipsView=(TextView)tipsLayout.findViewById(R.id.tips_tv);
 	        tipsIcon=tipsLayout.findViewById(R.id.tips_iv);
 	        // The icon shares the back listener but is hidden right away.
 	        tipsIcon.setOnClickListener(backClickListener);
 	        tipsIcon.setVisibility(View.GONE);
 	        
 	        tipsView.setText(getTipsString());
         	// Focus is requested now, and a runnable is posted 300 ms later on the activity's
         	// handler.
         	tipsView.requestFocus();
         	handler.postDelayed(new FollowedProductFocusRunnable(this), 300);
        }
        
        
        listView=(AutoLoadListView)findViewById(R.id.listview);
        ListView contentListView=listView.getRefreshableView();
        adapter=new ClubProductAdapter(currentActivity, contentListView, products, itemListener);
        adapter.clubType = this.clubType;
        
        contentListView.setAdapter(adapter);
        contentListView.setOnItemClickListener(new FollowedProductEmptyItemListener(this));
        listView.setOnRefreshListener(new FollowedProductRefreshListener(this));
        listView.setAutoLoadListener(new FollowedProductLoadMoreListener(this));
    }

    public String getTipsString()
    {
    	// For example, an advisor club with user name X and a count of 5 gives 【顾问】X共关注了5个产品. A
    	// club type other than advisor or mengzhu gives empty brackets 【】, and a null user name is
    	// joined as the text "null".
    	String typeString="【";
    	if("advisor".equalsIgnoreCase(clubType)){
    		typeString+="顾问";
    	}else if("mengzhu".equalsIgnoreCase(clubType)){
    		typeString+="萌主";
        }
    	typeString+="】";
    	
    	String nameString=userName+"共关注了";
    	
        String countString=productCount+"个";
        
        String fullString = typeString+nameString+countString+"产品";
        
        return fullString;
    }

    public String getTitleString()
    {
        String resultString="";
        // The mapping matches ignoring case. Any other club type, or null, gives an empty title.
        if("advisor".equalsIgnoreCase(clubType))
        {
            resultString="顾问推荐的产品";
        }
        else if("brand".equalsIgnoreCase(clubType))
        {
            resultString="品牌产品库";
        }
        else if("mengzhu".equalsIgnoreCase(clubType))
        {
            resultString="萌主的化妆包";
        }
        return resultString;
    }

    public void getProductList()
    {
        new FollowedProductListLoadTask(this).execute();
    }

}
