/*
 * Broadcast receiver that removes one image from the identify-shop activity's imageTasks list. It
 * matches by url when the intent carries one, otherwise by local path, and deletes through the
 * activity's deleteImageAt.
 */
package com.midenix.meila.product.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class DeleteImageReceiver extends BroadcastReceiver
{
	final IdentifyProductShopActivity activity;
	 DeleteImageReceiver(IdentifyProductShopActivity activity)
	{
		this.activity = activity;
	}
	 
	 @Override
	 public void onReceive(Context context, Intent intent) {
		 String path = intent.getStringExtra("path");
		 String url = intent.getStringExtra("url");
		 // url takes priority: path is consulted only when url is empty, so an intent carrying
		 // both is matched by url alone.
		 if(!TextUtils.isEmpty(url))
		 {
			 for(int i = 0; i < activity.imageTasks.size(); i++)
			 {
				 if(url.equals(activity.imageTasks.get(i).url))
				 {
					 activity.deleteImageAt(i);
					 // Stop at the first match, so at most one entry is removed even if several
					 // tasks share the same url.
					 break;
				 }
			 }
		 }
		 else if(!TextUtils.isEmpty(path))
		 {
			 for(int i = 0; i < activity.imageTasks.size(); i++)
			 {
				 if(path.equals(activity.imageTasks.get(i).path))
				 {
					 activity.deleteImageAt(i);
					 break;
				 }
			 }
		 }
	 }
}
