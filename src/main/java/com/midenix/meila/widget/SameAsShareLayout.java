/*
 * Shows two image toggles, one for the weixin share target and one for the weibo share target.
 * Both toggles start unselected. Clicks on either go to a ShareImgClickListener created with this
 * layout. onAuthOk selects the toggle whose OpenTypes string matches the given type, and the
 * getters report those flags. One of the two activity references can be stored, depending on which
 * setter overload is called.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.openplatform.MyOauthFragmentActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;

public class SameAsShareLayout extends LinearLayout {
	View shareView;
	ImageView weixinImage;
	ImageView weiboImage;
	
	private Context context;
	MyOauthActivity shareActivity;
	MyOauthFragmentActivity shareFragmentActivity;
	
	boolean shareToFriend = false;
	boolean shareToWeibo = false;
	
	public SameAsShareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SameAsShareLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public void setShareActivity(MyOauthActivity activity){
		this.shareActivity = activity;
	}
	
	/**
	 * Overload resolution on the argument's static type picks which of the two fields is set; the
	 * other field is left unchanged.
	 */
	public void setShareActivity(MyOauthFragmentActivity activity){
		this.shareFragmentActivity = activity;
	}
	
	private void initView(Context context){
		this.context = context;
		// Inflated with a null parent, so the layout's root params are dropped; the WRAP_CONTENT
		// params below take their place.
		shareView = LayoutInflater.from(this.context).inflate(R.layout.custom_same_as_share, null);
		
		weixinImage = (ImageView) shareView.findViewById(R.id.share_img0);
		weiboImage = (ImageView) shareView.findViewById(R.id.share_img1);

		// clickListener is already set here, because field initializers run right after super()
		// and before this constructor body calls initView.
		weixinImage.setOnClickListener(clickListener);
		weiboImage.setOnClickListener(clickListener);
		
		weixinImage.setSelected(shareToFriend);
		weiboImage.setSelected(shareToWeibo);
			
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Keeps shareView as the only child.
		removeAllViews();
		addView(shareView, lp);
	}

	View.OnClickListener clickListener = new ShareImgClickListener(this);

	public boolean isShareToFreind(){
		return this.shareToFriend;
	}
	
	public boolean isSharetoWeibo(){
		return this.shareToWeibo;
	}
	
	/**
	 * Matches type against each OpenTypes value's toString, and a null or unknown type changes
	 * nothing. This method only ever sets the flags to true.
	 */
	public void onAuthOk(String type){
		if(OpenTypes.sina_weibo.toString().equals(type)){
			this.shareToWeibo = true;
			weiboImage.setSelected(shareToWeibo);
		}
		
		if(OpenTypes.weixin.toString().equals(type)){
			this.shareToFriend = true;
			weixinImage.setSelected(shareToFriend);
		}
	}
}
