/*
 * Loads the classify home data in two stages. On the first entry, onPreExecute makes a synchronous
 * call with an extra true argument and shows a usable result at once; otherwise it shows a
 * progress dialog. The background fetch then runs, and onPostExecute passes its result to the
 * activity, closes the dialog, clears isLoading and ends the list refresh.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class ClassifyHomeLoadTask extends AsyncTask<Void, Void, ServerResult>
{
	final ClassifyActivity activity;

	ClassifyHomeLoadTask(ClassifyActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
			// Only runs while no categories are loaded yet; later runs skip straight to the
			// background fetch.
			if(activity.categoryList.size() == 0)
			{
				// 第一次进入
				ServerResult result= ServerApi.getClassifyHomeData(true, !activity.needBackButton);
				if(result != null && result.ret == 0 && result.obj != null)
				{
					if(result.netBroken)
					{
						ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
					}
					activity.handleHomeResult(result);
					activity.pageIndex = 0;
				}
				else
				{
					// No usable early result, so progress is shown until handleResult dismisses
					// it.
					activity.showProgressDlg();
				}
			}
		}
		catch(Exception e)
		{
			// A failure here is only logged, and the background fetch still runs.
			LogUtil.e(activity.tag, e.getMessage());
		}
	}

	@Override
	protected ServerResult doInBackground(Void... params)
	{
		return fetchClassifyHome(params);
	}

	@Override
	protected void onPostExecute(ServerResult result)
	{
		handleResult(result);
	}

	protected ServerResult fetchClassifyHome(Void... params)
	{
		return ServerApi.getClassifyHomeData(!activity.needBackButton);
	}

	protected void handleResult(ServerResult result)
	{
		activity.dismissProgressDlg();
		activity.isLoading = false;
		activity.handleHomeResult(result);
		activity.listView.onRefreshComplete();
	}
}
