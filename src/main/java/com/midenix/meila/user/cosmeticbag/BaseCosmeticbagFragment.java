/*
 * Provides the shared base for cosmetic-bag list fragments. It packs the user slug, name and
 * MengZhu flag into the fragment arguments, captures the hosting activity group in onCreate, and
 * switches between a list and an empty-data background view. Subclasses supply getList. They must
 * call initNullDataView on their inflated layout before showBgView or showNullDataView, because
 * both visibility helpers do nothing until nullDataView is set.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.widget.ActivityBackgroundView;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.List;

public abstract class BaseCosmeticbagFragment extends Fragment{

	ActivityBackgroundView nullDataView;
	TabTitleCallback tabTitleCallback;
	/**
	 * Subclasses read back the keys written here; the followed fragment reads "user slug" in
	 * onCreateView, so this must be called before that runs.
	 */
	public void setStartFragmentBundle(String user_slug, String user_name,boolean isMengZhu)
	{
		Bundle bundle = new Bundle();
		bundle.putString("user slug", user_slug);
		bundle.putString("user name", user_name);
		bundle.putBoolean("MengZhu", isMengZhu);
		setArguments(bundle);
	}

	BaseFragmentActivityGroup activityGroup;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseFragmentActivityGroup, or this cast throws ClassCastException;
		// subclasses use activityGroup as their adapter context.
		activityGroup = (BaseFragmentActivityGroup) getActivity();
	}
	
	
	public abstract void getList();

	
	
	public void initNullDataView(View p_v, boolean mIsLocalUser, boolean hideBtn)
	{
		nullDataView=(ActivityBackgroundView) p_v.findViewById(R.id.bg_null_data);
		// The action button shows only for the local user with hideBtn false; every other
		// combination hides it.
		if(mIsLocalUser)
		{
			if(hideBtn) nullDataView.hideButton();
			else nullDataView.showButton();
		}
		else
		{
			nullDataView.hideButton();
		}
		nullDataView.setPrimaryText(R.string.null_data_view_tv_string_cosmeticbag);
		nullDataView.setButtonText(R.string.null_data_view_btn_string_my_cosmeticbag);
		nullDataView.setImageToImageView(R.drawable.empty_photo_huazhuangbao);
		nullDataView.setBackgroundViewOnclickCallback(new BackgroundViewListener(this));
	}

	public void showBgView(List<?> items,  AutoLoadListView listView, View addView,  boolean isLocalUser)
	{
		// Null or empty items, or a missing addView, count as no data. For example, three items
		// with isLocalUser false show the list and hide addView.
		boolean bShowNull = false;
		// 控制搜索按钮
		if (items == null || items.size() <= 0 || addView==null)
		{
			bShowNull = true;
			if (addView != null) addView.setVisibility(View.GONE);
		}
		else
		{
			
			if(isLocalUser)addView.setVisibility(View.VISIBLE);
			else addView.setVisibility(View.GONE);
		}
		showNullDataView(bShowNull,listView);
	}
	
	public void showNullDataView(boolean isEmpty,AutoLoadListView listView)
	{
		// Returns silently when either view is missing, so a call made before initNullDataView
		// changes nothing.
		if (nullDataView == null||listView==null)
		{
			return;
		}
		if (isEmpty)
		{
			listView.setVisibility(View.GONE);
			nullDataView.setVisibility(View.VISIBLE);
		}
		else
		{
			nullDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	public interface TabTitleCallback
	{
		public void setTabTitle(int tab_idx,int num);
	}
	public void setTabTitleCallBack(TabTitleCallback callback)
	{
		this.tabTitleCallback = callback;
	}

	View.OnClickListener clickListener= new AddButtonListener(this);
}
