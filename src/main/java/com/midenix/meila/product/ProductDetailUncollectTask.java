/*
 * Background request that removes the product, identified by productSlug, from the user's
 * collection and announces a successful removal with a broadcast.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class ProductDetailUncollectTask extends AsyncTask<Void, Void, ServerResult>
{
	final ProductDetailActivity activity;

	ProductDetailUncollectTask( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	protected ServerResult doInBackground( Void[] params )
	{
		return requestDelCollect(params);
	}

	protected void onPostExecute( ServerResult result )
	{
		showDelCollectResult(result);
	}

	protected ServerResult requestDelCollect( Void[] params )
	{
		return ServerApi.delCollectProduct(activity.productSlug);
	}

	protected void showDelCollectResult( ServerResult result )
	{
		// A null result or a nonzero ret sends nothing; on success the action_product_collect_del
		// broadcast carries the loaded product's slug as the "slug" extra.
		if ( ( result == null ) || ( result.ret != 0 ) )
			return;
		Intent intent = new Intent("action_product_collect_del");
		intent.putExtra("slug", this.activity.product.slug);
		activity.sendBroadcast(intent);
	}
}
