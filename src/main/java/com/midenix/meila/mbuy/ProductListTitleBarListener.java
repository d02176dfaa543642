/*
 * Connects the product list title bar to the activity; only the first left icon has behaviour,
 * sending the user back through onBackPressed, and every other action is an empty handler.
 */
package com.midenix.meila.mbuy;

import com.midenix.meila.widget.TitleActionBar;

/**
 * 商品列表界面标题栏功能接口
 */
class ProductListTitleBarListener implements TitleActionBar.ActionListener{
	final MProductListActivity activity;
	ProductListTitleBarListener(MProductListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClickTitle() {
		
	}

	@Override
	public void onClickLeftIvFir() {
		activity.onBackPressed();
	}

	@Override
	public void onClickLeftIvSec() {
		
	}

	@Override
	public void onClickRightIvfir() {
		
	}

	@Override
	public void onClickRightIvSec() {
		
	}

	@Override
	public void onClickRightBtnfir() {
		
	}

	@Override
	public void onClickRightIvThr() {
		
	}

	@Override
	public void onClickLeftBtn() {
		
	}

	@Override
	public void onClickRightBtnSec() {
		
	}

}
