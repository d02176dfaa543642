/*
 * Forwards bitmap load events for one banner to its loading indicator, turning progress counts
 * into a fraction.
 */
package com.midenix.meila.product.classifylist;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

class MultipleListBannerLoadingListener implements BitmapCoder.ProgressListener
{
	final MeilaMultipleListActivity activity;
	final RabbitClipLoading loading;
	
	MultipleListBannerLoadingListener(MeilaMultipleListActivity activity, RabbitClipLoading loading)
	{
		this.activity = activity;
		this.loading = loading;
	}
	
	@Override
	public void onStart()
	{
		loading.onStart();
	}

	@Override
	public void onProgress(int part, int total)
	{
		// The fraction is part/total, e.g. 3 of 4 gives 0.75; a total of 0 or less reports 0
		// instead of dividing by it.
		if(total > 0)
			loading.onProgress((float) part / total);
		else
			loading.onProgress(0);
	}

	@Override
	public void onDone()
	{
		loading.onDone();
	}

	@Override
	public void onFailed()
	{
		loading.onFailed();
	}
}
