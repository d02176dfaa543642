/*
 * Overlay-style screen listing the sellers for a topic, loaded a page at a time. getAllWares
 * starts a worker thread built with this activity. onGetDataCommplete takes a server result,
 * merges it into sellers, advances offset and settles the list's load state. back() closes the
 * screen with a fade.
 */
package com.midenix.meila.home.vtalk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.SellerListAdapter;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class SellerListActivity extends BaseActivityGroup {

    private ListView listView;
    private AutoLoadListView autoLoadListView;
    private SellerListAdapter adapter;
    private final int pageSize = 1;
    int offset = 0;
    private List<MerchantWareInfo> sellers = new ArrayList<MerchantWareInfo>();
    String slug;
    private String huati;
    Handler handler = new SellerListHandler(this);
    private View rootView;

    /**
     * A blank slug or huati is left out of the intent, so the screen then reads null for it.
     */
    public static Intent getStartActIntent(Activity act, String huati, String slug) {
        Intent i = new Intent(act, SellerListActivity.class);
        if(!TextUtils.isEmpty(slug)){
            i.putExtra("slug", slug);
        }
        if(!TextUtils.isEmpty(huati)){
            i.putExtra("huati", huati);
        }
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_list);
        if(getIntent()!=null){
            slug =getIntent().getStringExtra("slug");
            huati = getIntent().getStringExtra("huati");
        }
        // The adapter is created and given huati and slug before initViews attaches it to the
        // list.
        adapter = new SellerListAdapter(this,false);
        adapter.setHuatiSlug(huati,slug);
        initViews();
        getAllWares();
    }

    private void initViews() {

        rootView = findViewById(R.id.activity_seller_list);
        rootView.setOnClickListener(new SellerBackListener(this));

        autoLoadListView = (AutoLoadListView) findViewById(R.id.listview);
        listView = autoLoadListView.getRefreshableView();
        autoLoadListView.setAutoLoadListener(new SellerListLoadMoreListener(this));

        listView.setAdapter(adapter);

        // The padding leaves the list about 60% of the screen height: with a screenHeight of 1920,
        // iMargin is 768, bottom padding is 384 and top padding is 384 minus the status bar
        // height.
        int iMargin = (int) (MeilaApplication.screenHeight*0.4);
        int padding = getResources().getDimensionPixelSize(R.dimen.px_50);
        rootView.setPadding(padding, iMargin/2-ToastUtil.getStatusHeight(), padding, iMargin/2);
    }
    
	public void onGetDataCommplete(ServerResult result) {
        boolean hasmore = false;
		if (result != null) {
			if (result.ret == 0) {
                // offset 0 marks a first page, so earlier sellers are dropped before the new ones
                // are added.
                if(offset==0){
                    sellers.clear();
                }
                if(result.obj != null) {
                    List<MerchantWareInfo> list = (List<MerchantWareInfo>) result.obj;
                    sellers.addAll(list);
                    offset += pageLimit;
                    // Any non-empty page keeps auto-loading on; an empty page, a missing obj or a
                    // failure turns it off.
                    hasmore = list.size()>0;
                }

                adapter.setData(sellers);
                adapter.notifyDataSetChanged();
			} else {
				// The server message is preferred; an empty message or a null result falls back to
				// the timeout string.
				if (!TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToast(this, result.msg);
				} else {
					ToastUtil.displayToast(this, R.string.connect_time_out);
				}
			}
		} else {
			ToastUtil.displayToast(this, R.string.connect_time_out);
		}
        // These run on every outcome, so the list is shown and its refresh and load indicators end
        // even after an error; the footer is always hidden.
        rootView.setVisibility(View.VISIBLE);
        autoLoadListView.setVisibility(View.VISIBLE);
        autoLoadListView.onRefreshComplete();
        autoLoadListView.onAutoLoadComplete(hasmore);
        autoLoadListView.setFooterVisible(false);
	}

    public void getAllWares(){
        // A new thread starts only while loading is false; otherwise the call does nothing.
        if(!loading) {
            WareOnSaleListThread t = new WareOnSaleListThread(this);
            t.start();
        }
    }

    boolean loading = false;
	
    @Override
    public boolean back() {
    	// Finishes currentActivity with a fade-in and fade-out transition, and reports the back
    	// press as handled.
    	currentActivity.finish();
        currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    	return true;
    }
}
