/*
 * Web page fragment for this screen, built from a URL, a name and a pull flag stored by the base
 * class, shown with the base title bar hidden.
 */
package com.midenix.meila.mbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.webView.BaseWebFragment;

public class MWorldBuyWebFragment extends BaseWebFragment{

	/**
	 * Defaults supportPull to false.
	 */
	public static MWorldBuyWebFragment getInstence(String url,String name){
		return getInstence(url, name, false);
	}
	
	public static MWorldBuyWebFragment getInstence(String url,String name,boolean supportPull){
		MWorldBuyWebFragment fragment = new MWorldBuyWebFragment();
		fragment.putUrlArguments(url, name, supportPull);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ret = super.onCreateView(inflater, container, savedInstanceState);
		// Runs after the base class has built the view.
		hideTitleBar();
		return ret;
	}
}
