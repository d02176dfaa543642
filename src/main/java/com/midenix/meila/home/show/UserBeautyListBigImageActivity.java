/*
 * Pages through one user's show photos at full size, starting from a list of items passed in the
 * intent and loading more through UserBeautyImageLoadTask. onCreate copies each item's photo into
 * the base class's photo list, drops a leading photo without a slug, and records that shift in
 * itemOffset. Later lookups of a pager position's show add itemOffset when indexing items, since
 * items keeps the dropped entry. A missing or empty item list, or an empty user slug, closes the
 * screen through back().
 */
package com.midenix.meila.home.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.bean.ShowItem;
import com.midenix.meila.bean.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBeautyListBigImageActivity extends ShowBigImagesActivityBase
{
	List<ShowItem> items;
	int selectedPos = 0;
    String userSlug;
    
    boolean loading = false;
    int itemOffset = 0;
	
    int getSelectedPos()
    {
    	return this.selectedPos;
    }
    
    void setSelectedPos(int selected)
    {
    	this.selectedPos = selected;
    }
    
    public static Intent getStartActIntent(Context context,String user_slug,List<ShowItem> items,int selectedPos)
    {
    	Intent intent = new Intent(context, UserBeautyListBigImageActivity.class);
    	
    	// The list is cast to Serializable, so the runtime list passed in must implement it or the
    	// cast throws.
    	if(items!=null)
    	  intent.putExtra("show item list",(Serializable)items);
    	if(!TextUtils.isEmpty(user_slug))
    	    intent.putExtra("user slug", user_slug);
        intent.putExtra("key_img_selected_pos", selectedPos);
        return intent;
    }
   
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		items=(List<ShowItem>)this.getIntent().getSerializableExtra("show item list");
		userSlug = this.getIntent().getStringExtra("user slug");
		// Without the extra the pending position is -1.
		this.pendingPosition = this.getIntent().getIntExtra("key_img_selected_pos",-1);
		if(items!=null && items.size()>0)
		{
			 if(TextUtils.isEmpty(this.userSlug))
				 back();
			 else
			 {
			   // Page size 10; lastPageCount equal to it means more pages may follow.
			   pageLimit = 10; 
			   // lastPageCount starts equal to pageLimit, so getShareBar treats more pages as
			   // possible before any load has run.
			   lastPageCount = pageLimit;
			   if(photos==null)
			       photos=new ArrayList<>();
			   for(ShowItem item:items)
				  this.photos.add(item.photo);
			   this.pagerAdapter.notifyDataSetChanged();
			   
			   // A leading photo with an empty slug is dropped when it is the viewer's own or its
			   // user is not valid; pendingPosition moves down one, so a tap on list entry 3 opens
			   // pager position 2, and itemOffset becomes 1.
			   if(photos.size()>0 && ((this.photos.get(0).isMine())||(!User.isUserValid(this.photos.get(0).user))) && TextUtils.isEmpty(photos.get(0).slug))
			   {
				  this.photos.remove(0);
				  this.pagerAdapter.notifyDataSetChanged();
				  this.pendingPosition--;
				  this.itemOffset = 1;
			   }
			   // selectedPos is set to the photo count, one past the last photo index.
			   this.setSelectedPos(photos.size());
			   
			   addLayoutListener();
			 }
		}
		else
			back();
	}

	void initHeaderAndGallery()
    {
    	
    	// A call while a load is running does nothing.
    	if(!this.loading)
    	{
    	  loading = true;
    	  new UserBeautyImageLoadTask(this).execute();
    	}
     	    	
    } 
	
	@Override
	void refreshScores()
    {
        initHeaderAndGallery(); 	    	
    }
	
	@Override
	boolean getShareBar()
	{  
		// True only while more pages may exist and at most two photos remain from the current one:
		// with 12 photos and current item 10, 12 - 10 = 2 gives true.
		return  (lastPageCount >= pageLimit && (this.photos.size() - this.galleryPager.getCurrentItem()) <= 2);
	}
	
	/**
	 * The show of the photo at pos. Indexes items, not photos; after the placeholder is dropped
	 * the two lists differ by one, so the position is shifted by itemOffset.
	 */
	private ShowInfo showAt(int pos)
	{
		// With itemOffset 1, pager position 0 reads items[1]; an index past the end yields null,
		// not an exception.
		int index = pos + itemOffset;
		return index < items.size() ? items.get(index).show : null;
	}

	@Override
	String getPhotoSlug(int pos)
	{
		ShowInfo show = showAt(pos);
		return show != null ? show.slug : null;
    }

    @Override
    boolean canScoreAt(int pos)
    {
    	ShowInfo show = showAt(pos);
    	return show != null && show.can_insert_product;
    }
    
    @Override
    String getPhotoTitle(int pos)
    {
    	ShowInfo show = showAt(pos);
    	return show != null ? show.insert_tip : null;
    }

}
