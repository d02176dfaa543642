/*
 * Pages through search-result photos passed in the launch intent, starting at the chosen index.
 * onCreate backs out when the list is empty or the show slug or keyword is missing. Otherwise it
 * sets a page size of 10 and treats the last page as full. Loading goes through refreshScores to
 * initHeaderAndGallery, where the loading flag allows one BeautySearchLoadTask at a time.
 */
package com.midenix.meila.home.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.bean.ShowPhoto;

import java.io.Serializable;
import java.util.List;

public class BeautySearchBigImageActivity extends ShowBigImagesActivityBase{
	String showSlug;
	String keyWord;
	boolean canInsertProduct;
	private String insertTip;
	public static Intent getStartActIntent(Context ctx, String showSlug, boolean canInsertProduct, List<ShowPhoto> photos, int selectedIndex, String keyWord, String insertTip) {
		Intent rtn = new Intent(ctx, BeautySearchBigImageActivity.class);
		rtn.putExtra("show slug", showSlug);
		rtn.putExtra("can insert product", canInsertProduct);
		if (photos != null)
			rtn.putExtra("key_comment_img_list", (Serializable) photos);
		if(!TextUtils.isEmpty(keyWord))
			rtn.putExtra("key word", keyWord);
		rtn.putExtra("key_img_selected_pos", selectedIndex);
		if(!TextUtils.isEmpty(insertTip))
			rtn.putExtra("insert tip", insertTip);
		return rtn;
	}
	
	int selectedPos = 0;
	int getSelectedPos(){return selectedPos;}
	void setSelectedPos(int pos){selectedPos = pos;}
	
	boolean loading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photos = (List<ShowPhoto>) getIntent().getSerializableExtra("key_comment_img_list");
		showSlug = getIntent().getStringExtra("show slug");
		canInsertProduct = getIntent().getBooleanExtra("can insert product", false);
		keyWord = getIntent().getStringExtra("key word");
		// A missing index extra gives -1.
		pendingPosition = getIntent().getIntExtra("key_img_selected_pos", -1);
		insertTip = getIntent().getStringExtra("insert tip");
		
    	if(photos == null || photos.size() <= 0)
    		back();
		else if(TextUtils.isEmpty(showSlug))
			back();
		else if(TextUtils.isEmpty(keyWord))
			back();
		else{
			pageLimit = 10;
			lastPageCount = pageLimit;
			pagerAdapter.notifyDataSetChanged();
			// Stores the photo count; for example, 5 photos set selectedPos to 5.
			setSelectedPos(photos.size());
			addLayoutListener();
		}
	}
	
	void initHeaderAndGallery(){
		if(!loading){
			loading = true;
			new BeautySearchLoadTask(this).execute();
		}
	}
	
	@Override
	void refreshScores() {
		initHeaderAndGallery();
	}
	
	@Override
	boolean getShareBar() {
		// True only when the last page was full and the pager is within two items of the end.
		// Example: 20 photos, lastPageCount 10 and current item 18 give 20 - 18 = 2, so it returns
		// true.
		return lastPageCount >= pageLimit && photos.size() - galleryPager.getCurrentItem() <= 2;
	}

	@Override
	String getPhotoSlug(int position) {
		return showSlug;
	}

	@Override
	boolean canScoreAt(int position) {
		return canInsertProduct;
	}
	
	@Override
	String getPhotoTitle(int position){
		return insertTip;
	}
}
