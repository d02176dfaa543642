package com.midenix.meila.product;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Background task that removes the product from the collection and broadcasts it.
 */
class ProductDetailUncollectTask extends AsyncTask<Void, Void, ServerResult>
{
	final ProductDetailActivity activity;

	ProductDetailUncollectTask( ProductDetailActivity paramProductDetailActivity )
	{
		this.activity = paramProductDetailActivity;
	}

	protected ServerResult doInBackground( Void[] paramArrayOfVoid )
	{
		return requestDelCollect(paramArrayOfVoid);
	}

	protected void onPostExecute( ServerResult paramServerResult )
	{
		showDelCollectResult(paramServerResult);
	}

	protected ServerResult requestDelCollect( Void[] paramArrayOfVoid )
	{
		return ServerApi.delCollectProduct(activity.productSlug);
	}

	protected void showDelCollectResult( ServerResult paramServerResult )
	{
		// Null or non-zero results stop here, so no broadcast is sent after a failure.
		if ( ( paramServerResult == null ) || ( paramServerResult.ret != 0 ) )
			return;
		// Other screens can listen for this action and drop the product, keyed by the "slug"
		// extra.
		Intent localIntent = new Intent("action_product_collect_del");
		// This reads product.slug, so product must be non-null by the time the task completes.
		localIntent.putExtra("slug", this.activity.product.slug);
		activity.sendBroadcast(localIntent);
	}
}
