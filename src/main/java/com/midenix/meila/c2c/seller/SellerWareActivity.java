/*
 * Shows the seller's wares in a pager of SellerWaresaleStatusFragment pages: on sale at index 0
 * and, outside choose mode, unshelved at index 1. A radio group and page swipes keep currentPage,
 * the checked radio and the shown page in step. The header button toggles editMode, and
 * refreshTitle applies it to the current fragment's bottom bar, the button label, paging and the
 * radio group; a fragment ends editing through statusCallback. In choose mode only the first page
 * exists, and the edit button and the radio group are hidden.
 */
package com.midenix.meila.c2c.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HomeFragmentPagerAdapter;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.CannotScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SellerWareActivity extends BaseFragmentActivityGroup{
	private RelativeLayout headerLayout;
	private ImageView backView;
	private TextView titleView;
	private Button rightButton;
	
	private CannotScrollViewPager pager;
	private HomeFragmentPagerAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	private RadioGroup statusGroup;
	RadioButton onSellButton,unshelveButton;
	
	private Intent intent;
	
	/** 用于判定进该界面是查看还是选择,默认为查看 */
	private boolean forChoose;
	
	public static Intent getStartActIntent(Activity act){
		return new Intent(act, SellerWareActivity.class);
	}
	
	/**
	 * Stores forChoose under "for choose", the key onCreate reads; an intent without it falls back
	 * to false, which is view mode.
	 */
	public static Intent getStartActIntent(Activity act, boolean forChoose){
		Intent intent = new Intent(act, SellerWareActivity.class);
		intent.putExtra("for choose", forChoose);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_ware);
		intent = getIntent();
		if(intent != null)
			forChoose = intent.getBooleanExtra("for choose", false);
		initFragments();
	}
	
	private void initFragments() {
		// initViews runs first because the setup below changes the visibility of rightButton and
		// statusGroup and needs the pager.
		initViews();
		
		SellerWaresaleStatusFragment fragment = null;
		// The order of adds fixes the page indices: on sale is 0 and unshelved is 1, matching the
		// radio ids and currentPage.
		fragment = SellerWaresaleStatusFragment.getInstance(1, forChoose); // status: on sell
		fragment.setCallBack(statusCallback);
		fragments.add(fragment);
		
		if(forChoose) {
			rightButton.setVisibility(View.GONE);
			statusGroup.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			statusGroup.setVisibility(View.VISIBLE);
			fragment = SellerWaresaleStatusFragment.getInstance(0, forChoose); // status: unshelve
			fragment.setCallBack(statusCallback);
			fragments.add(fragment);
		}
		
		pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
	}
	
	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		backView = (ImageView)headerLayout.findViewById(R.id.left_iv);
		titleView = (TextView)headerLayout.findViewById(R.id.title_tv);
		
		onSellButton = (RadioButton) findViewById(R.id.myWare_status_onsell);
		unshelveButton = (RadioButton) findViewById(R.id.myWare_status_unShelve);
		
		pager = (CannotScrollViewPager) findViewById(R.id.myWare_list_layout);
		statusGroup = (RadioGroup) findViewById(R.id.myWare_status_radioGroup);
		
		titleView.setText("我的商品");
		backView.setOnClickListener(clickListener);
		rightButton = (Button) headerLayout.findViewById(R.id.right_btn);
		rightButton.setText("编辑");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(clickListener);
		
		statusGroup.setOnCheckedChangeListener(checkListener);
		pager.setOnPageChangeListener(pageListener);
	}
	
	private class WareClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.left_iv:
					finish();
					break;
				case R.id.right_btn:
					// Each tap flips editMode; refreshTitle then applies it to the visible page
					// and to the controls.
					editMode = !editMode;
					refreshTitle();
					break;
			}
		}
	}
	private WareClickListener clickListener = new WareClickListener();
	
	private class CheckChangeListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch(checkedId){
			case R.id.myWare_status_onsell:
				// currentPage is set before the pager moves, so refreshTitle targets the page this
				// radio selected.
				currentPage = 0;
				pager.setCurrentItem(0);
				break;
			case R.id.myWare_status_unShelve:
				currentPage = 1;
				pager.setCurrentItem(1);
				break;
			}
		}
	}
	private CheckChangeListener checkListener = new CheckChangeListener();
	
	int currentPage = 0;
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Swipes land here; checking the matching radio keeps the group in step, and the new
			// page gets the current editMode so its bottom bar matches.
			currentPage = position;
			switch(position){			
				case 0:
					onSellButton.setChecked(true);
					break;
				case 1:
					unshelveButton.setChecked(true);
					break;
			}
			SellerWaresaleStatusFragment fragment =(SellerWaresaleStatusFragment)fragments.get(position);
			if(editMode)
				fragment.onShowBotom();
			else
				fragment.onHideBottom();
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	boolean editMode = false;
	
	/**
	 * Picks the fragment by currentPage, so currentPage has to stay in step with the pager. While
	 * editing, swiping and the radio buttons are disabled and the group is dimmed to 0.27 alpha,
	 * so the page cannot change during an edit.
	 */
	public void refreshTitle(){
		SellerWaresaleStatusFragment fragment =(SellerWaresaleStatusFragment)fragments.get(currentPage);
		if(editMode){
			fragment.onShowBotom();
			rightButton.setText("取消");
		}
		else {
			fragment.onHideBottom();
			rightButton.setText("编辑");
		}
		pager.setViewCanScolor(!editMode);
		
		statusGroup.setClickable(!editMode);
		onSellButton.setClickable(!editMode);
		unshelveButton.setClickable(!editMode);
		
		// setAlpha only on SDK versions above 11
		if(ToastUtil.getCurrentSDKVersion()>11){
			if(editMode){
				statusGroup.setAlpha((float) 0.27);
			}else{
				statusGroup.setAlpha((float) 1);
			}		
		}
		
	}

	/**
	 * Called by a fragment when its editing is finished; flipping editMode and calling
	 * refreshTitle restores the header label and unlocks paging, the same as pressing the header
	 * button again.
	 */
	SellerWaresaleStatusFragment.EditCompleteCallback statusCallback = new SellerWaresaleStatusFragment.EditCompleteCallback(){
		@Override
		public void onEditComplete() {
			editMode = !editMode;
			refreshTitle() ;
		}
	};

}
