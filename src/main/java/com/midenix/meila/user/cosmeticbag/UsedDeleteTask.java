/*
 * Deletes one bag entry on the server off the UI thread, then updates the used fragment on the UI
 * thread. doInBackground calls setCosmeticBagDel with the slug, and onPostExecute passes the
 * ServerResult to applyDeleteResult.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class UsedDeleteTask extends AsyncTask 
{
	final UserCosmeticbagUsedFragment fragment;
	final String slug;
	final int position;
	UsedDeleteTask(UserCosmeticbagUsedFragment fragment,String slug,int position)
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
		return ServerApi.setCosmeticBagDel(slug);
	}
	
	protected void applyDeleteResult(ServerResult result)
	{
		// The progress dialog shown by deleteCosmeticbag is dismissed first, whatever the outcome.
		fragment.activityGroup.dismissProgressDlg();
		
		// Success needs a result with ret 0; otherwise a non-empty server msg is shown, else a
		// generic failure toast.
		if(result != null && result.ret==0)
		{
			ToastUtil.displayToast(fragment.activityGroup, "删除成功");
			// The row is removed by the position captured at start, so this relies on the list
			// order not changing while the request runs.
			fragment.cosmeticbags.remove(position);
			fragment.showBgView(fragment.cosmeticbags, fragment.autoLoadListView, fragment.addButton, fragment.isLocal);
			fragment.adapter.notifyDataSetChanged();
			fragment.totalCount--;
			if(fragment.isMengZhu)
				fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 1);
			else
				fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 0);
			fragment.toldStatusChanged();
		}else if(result != null && !TextUtils.isEmpty(result.msg))
			ToastUtil.displayToast(fragment.activityGroup, result.msg);
		else
			ToastUtil.displayToast(fragment.activityGroup, "操作失败");
	}
}
