package com.midenix.meila.product;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Background task that adds the product to the user's collection.
 */
class ProductDetailCollectTask extends AsyncTask<Void, Void, ServerResult>
{
	final ProductDetailActivity activity;

	ProductDetailCollectTask( ProductDetailActivity paramProductDetailActivity )
	{
		this.activity = paramProductDetailActivity;
	}

	protected ServerResult doInBackground( Void[] paramArrayOfVoid )
	{
		return requestAddCollect(paramArrayOfVoid);
	}

	protected void onPostExecute( ServerResult paramServerResult )
	{
		showAddCollectResult(paramServerResult);
	}

	protected ServerResult requestAddCollect( Void[] paramArrayOfVoid )
	{
		// Uses productSlug, not product.slug, so it runs even when the product object is not
		// loaded.
		return ServerApi.addCollectProduct(activity.productSlug);
	}

	protected void showAddCollectResult( ServerResult paramServerResult )
	{
		// A successful result triggers no UI update here.
		if ( ( paramServerResult != null ) && ( paramServerResult.ret == 0 ) )
		{
		}
	}
}
