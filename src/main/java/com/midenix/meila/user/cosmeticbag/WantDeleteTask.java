/*
 * Removes one product from the user's wanted collection on the server in the background, then on
 * the UI thread dismisses the progress dialog. On ret 0 it removes the row at the stored position,
 * refreshes the empty view and adapter, lowers the total and tab title, and broadcasts the change.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class WantDeleteTask extends AsyncTask 
{
	final UserCosmeticbagWantFragment fragment;
	final String slug;
	final int position;
	WantDeleteTask(UserCosmeticbagWantFragment fragment,String slug,int position)
	{
		super();
		this.fragment = fragment;
		this.slug = slug;
		this.position = position;
	}

	@Override
	protected Object doInBackground(Object[] params) 
	{
		return requestDelete();
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		applyDeleteResult((ServerResult) result);
	}

	protected ServerResult requestDelete(Void... params)
	{
		return ServerApi.delCollectProduct(slug);
	}
	
	protected void applyDeleteResult(ServerResult result)
	{
		fragment.activityGroup.dismissProgressDlg();
		
		// On failure with a result, result.toString() is shown; a null result shows no message,
		// and only the dialog is dismissed.
		if(result != null && result.ret==0)
		{
			ToastUtil.displayToast(fragment.activityGroup, "删除成功");
			fragment.products.remove(position);
			fragment.showBgView(fragment.products, fragment.autoLoadListView, fragment.addButton, fragment.isLocal);
			fragment.adapter.notifyDataSetChanged();
			fragment.totalCount--;
			// Tab index 2 with isMengZhu and 1 otherwise, each one above the used fragment's
			// indices.
			if(fragment.isMengZhu)
				fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 2);
			else
				fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 1);
			fragment.toldStatusChanged();
		}else if(result != null)
			ToastUtil.displayToast(fragment.activityGroup, result.toString());
	}
}
