/*
 * Click dispatcher for ProductDetailActivity views, keyed on view id: the buy area, the
 * write-comment entry and the back-to-top button.
 */
package com.midenix.meila.product;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;

class ProductDetailClick implements View.OnClickListener
{
	final ProductDetailActivity activity;

	ProductDetailClick( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		switch ( view.getId() )
		{
			case R.id.ll_buy_view:
				// The buy jump fires only when product, ware_info, jump_label and jump_data are
				// all present; otherwise the click does nothing.
				if ((activity.product != null) && (activity.product.ware_info != null))
				{
					String jumpLabel = activity.product.ware_info.jump_label;
					String jumpData = activity.product.ware_info.jump_data;
					if ((!TextUtils.isEmpty(jumpLabel)) && (!TextUtils.isEmpty(jumpData)))
						MeilaJump.jump(activity.currentActivity, jumpData, jumpLabel);
				}
				break;
			case R.id.ll_write_comments:
				// Set before the login check so the user receiver can open the comment writer after
				// login.
				this.activity.writingComment = true;
				if ( activity.checkUserLogin(null) )
					activity.writeComment();
				break;
			case R.id.to_top_iv:
				// Scrolls the detail list back to its first row.
				activity.listView.setSelection(0);
		}
	}
}
