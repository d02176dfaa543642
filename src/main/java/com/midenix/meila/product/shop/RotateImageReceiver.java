/*
 * Applies a rotation reported by broadcast to one image of the identify-shop activity. The first
 * task whose url matches, or when the intent has no url, whose local path matches, gets the new
 * rotateDegree, and the grid is redrawn.
 */
package com.midenix.meila.product.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class RotateImageReceiver extends BroadcastReceiver
{
	 final IdentifyProductShopActivity activity;
	  RotateImageReceiver(IdentifyProductShopActivity activity)
	  {
		  this.activity = activity;
	  }
	 @Override
	 public void onReceive(Context context, Intent intent) {
		 String path = intent.getStringExtra("path");
		 String url = intent.getStringExtra("url");
		 // A missing degree extra reads as 0, which resets the stored rotation of the matched
		 // image.
		 int degree = intent.getIntExtra("rotate degree", 0);
		 if(!TextUtils.isEmpty(url))
		 {
			 for(int i = 0; i < activity.imageTasks.size(); i++)
			 {
				 if(url.equals(activity.imageTasks.get(i).url))
				 {
					 activity.imageTasks.get(i).rotateDegree = degree;
					 // Notifying the adapter redraws the grid with the new angle, and the break
					 // stops at the first match so at most one task changes.
					 activity.imageAdapter.notifyDataSetChanged();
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
					 activity.imageTasks.get(i).rotateDegree = degree;
					 activity.imageAdapter.notifyDataSetChanged();
					 break;
				 }
			 }
		 }
	 }
}
