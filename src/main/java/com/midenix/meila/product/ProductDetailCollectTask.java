/*
 * Background request that adds the current product, identified by the activity's productSlug, to
 * the user's collection; doInBackground makes the server call and onPostExecute hands the result
 * to showAddCollectResult.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class ProductDetailCollectTask extends AsyncTask<Void, Void, ServerResult>
{
	final ProductDetailActivity activity;

	ProductDetailCollectTask( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	protected ServerResult doInBackground( Void[] params )
	{
		return requestAddCollect(params);
	}

	protected void onPostExecute( ServerResult result )
	{
		showAddCollectResult(result);
	}

	protected ServerResult requestAddCollect( Void[] params )
	{
		return ServerApi.addCollectProduct(activity.productSlug);
	}

	protected void showAddCollectResult( ServerResult result )
	{
		if ( ( result != null ) && ( result.ret == 0 ) )
		{
		}
	}
}
