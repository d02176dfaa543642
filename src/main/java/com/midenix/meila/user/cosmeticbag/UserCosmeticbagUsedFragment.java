/*
 * Shows a paged list of the products in a user's cosmetic bag. onCreateView reads the user slug,
 * name and MengZhu flag from the arguments, builds the list and adapter, registers for cosmetic
 * add ok broadcasts and starts the first load. getList runs UsedListLoadTask when no load is in
 * progress, while UsedDeleteTask, CosmeticbagUpdateReceiver and the listener classes change
 * cosmeticbags, totalCount and the views directly. pageIndex holds the row offset of the next
 * request.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.CosmeticbagProductAdapter;
import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserCosmeticbagUsedFragment extends BaseCosmeticbagFragment
{
    public final String logTag = "UserCosmeticbagUsedFragment";

    String userSlug;
    String userName;
    AutoLoadListView autoLoadListView;
    private ListView innerListView;
    View addButton;

    List<Cosmeticbag> cosmeticbags;
    CosmeticbagProductAdapter adapter;

    /**
     * Both branches give 10, so the page size is the same in debug and release.
     */
    public int pageSize = AppConfig.isDebug() ? 10 : 10;
    private int pageIndex = 0;
    int lastLoadCount = pageSize;
    public int totalCount = 0;
    boolean isMengZhu = false;
    boolean isLocal = false;
    
    /**
     * Delete taps from the adapter go through DeleteClickListener; UsedDeleteConfirmListener,
     * built with it as owner, then calls deleteCosmeticbag.
     */
    CosmeticbagProductAdapter.CosmeticbagDeleteListener itemDeleteCallback = new DeleteClickListener(this);

    BroadcastReceiver cosmeticAddReceiver = new CosmeticbagUpdateReceiver(this);
    /**
     * Set by getList and cleared only at the end of UsedListLoadTask.applyResult, so at most one
     * page load runs at a time.
     */
    boolean isLoading = false;
    
    /**
     * Receives adapter messages; what 3 opens the comment images of row arg1 starting at image
     * arg2.
     */
    Handler handler = new UsedMessageHandler(this);
    
    
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) 
	{
	    View layout = inflater.inflate(R.layout.fragment_user_cosmetic, null);
	    
	    Bundle args = getArguments();
	    userSlug = args.getString("user slug");
	    userName = args.getString("user name");
	    isMengZhu = args.getBoolean("MengZhu");
	    isLocal = User.isLocalUser(userSlug);
	    if(isLocal)
	    	userName = null;
	    
	    cosmeticbags = new ArrayList<Cosmeticbag>();
	    adapter = new CosmeticbagProductAdapter(activityGroup, cosmeticbags, handler, itemDeleteCallback);
	    // Delete buttons are enabled only when the slug belongs to the local user.
	    adapter.showDelete = User.isLocalUser(userSlug);
	    
	    // The receiver edits cosmeticbags and the adapter, so both are created before it is
	    // registered; it is unregistered in onDestroy.
	    activityGroup.registerReceiver(cosmeticAddReceiver, new IntentFilter("cosmetic add ok"));
	    
		initViews(layout,isLocal);		
		getList();
		
		return layout;
	}
	
	@Override
	public void getList()
	{
		if(isLoading == false)
		{
			isLoading = true;
			// The task keeps its own copy of the offset, so a later setPageIndex does not change a
			// load already running.
			int pageIndex = getPageIndex();
			new UsedListLoadTask(this,pageIndex).execute();
		}
	}
	
	void deleteCosmeticbag(int position)
	{
		// An out-of-range position or an entry without a product throws here, is caught and
		// logged, and no dialog or task starts.
		try {
			String slug = cosmeticbags.get(position).product.slug;
			activityGroup.showProgressDlg();
			new UsedDeleteTask(this,slug,position).execute();
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}
	}
	

    private void initViews(View layout,boolean local)
    {
    	this.initNullDataView(layout,local,false);
    	autoLoadListView = (AutoLoadListView) layout.findViewById(R.id.list_lv);
    	addButton = layout.findViewById(R.id.add);
    	addButton.setOnClickListener(clickListener);
    	addButton.setVisibility(View.GONE);
    	innerListView = autoLoadListView.getRefreshableView();
        innerListView.setAdapter(adapter);
        // false is the same value the load task passes when less than a full page arrived.
        autoLoadListView.onAutoLoadComplete(false);
        autoLoadListView.setOnRefreshListener(new UsedRefreshListener(this));
        autoLoadListView.setAutoLoadListener(new UsedAutoLoadListener(this));
    }
    
    @Override
    public void onDestroy()
    {
    	try {
			// unregisterReceiver throws for a receiver that is not registered; any such exception
			// is swallowed so onDestroy still reaches super.
			activityGroup.unregisterReceiver(cosmeticAddReceiver);
		} catch (Exception e) {
		}
    	
    	super.onDestroy();
    }
    

    /**
     * Reloads the list from its first row.
     */
    void loadHeader()
    {
        // With offset 0, UsedListLoadTask clears the old rows when the page arrives; if a load is
        // already running, getList does nothing and only the offset changes.
        setPageIndex(0);
        getList();
    }

    void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    int getPageIndex()
    {
        return pageIndex;
    }

    void showCommentImages(int position,int imagePosition)
    {
		// A row index past the list end, or a comment without images, opens nothing.
		if(position < cosmeticbags.size())
		{
			ProductComment comment = cosmeticbags.get(position).comment;
			int size = comment.imgs==null?0:comment.imgs.size();
			if(size > 0)
			{
				List<ImageTask> imageTasks = new ArrayList<ImageTask>(size);
				for(int i=0; i<size; ++i)
					imageTasks.add(ImageTask.makeFromUrl(comment.imgs.get(i).img));
				if(imageTasks.size() > 0)
					activityGroup.jumpToShowBigImgsActivity(imageTasks, imagePosition,false);
			}
		}
    }
    
    public void toldStatusChanged()
    {
    	// Broadcast after a successful delete so other screens listening for this action can
    	// update.
    	activityGroup.sendBroadcast(new Intent("ProductDetailActivity.ACTION_USERCOSMETICBAG_CHANGED"));
    }
}
