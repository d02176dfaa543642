/*
 * Shows a single photo named by the slug in the launch intent, and backs out when no slug is
 * given. onCreate sets pendingPosition to 0 and calls refreshScores, which goes to loadData; there
 * the loading flag keeps a second BeautyPhotoLoadTask from starting while it is set. Scoring is
 * off at every position.
 */
package com.midenix.meila.home.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class BeautyOneBigImageActivity extends ShowBigImagesActivityBase{
	public static Intent getStartActIntent(Context ctx, String imgSlug) {
		Intent rtn = new Intent(ctx, BeautyOneBigImageActivity.class);
		if(!TextUtils.isEmpty(imgSlug))
			rtn.putExtra("img slug", imgSlug);
		return rtn;
	}
	
	String imgSlug;
	String imgUrl;
	boolean loading = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgSlug = getIntent().getStringExtra("img slug");
        if(TextUtils.isEmpty(imgSlug))
        	back();
		else{
	        pendingPosition = 0;
	        addLayoutListener();
			refreshScores();
		}
    }
	
	void loadData(){
		if(!loading){
			loading = true;
			new BeautyPhotoLoadTask(this).execute();
		}
	}
	
	@Override
	boolean getShareBar() {
		return false;
	}

	@Override
	String getPhotoSlug(int position) {
		// Every position returns imgUrl, not imgSlug.
		return imgUrl;
	}

	@Override
	void refreshScores() {
		loadData();
	}
	
	@Override
	boolean canScoreAt(int position) {
		return false;
	}
	
	@Override
	String getPhotoTitle(int position){
		return null;
	}
}
