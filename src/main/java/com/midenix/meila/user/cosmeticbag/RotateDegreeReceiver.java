/*
 * Applies a rotation chosen in the image viewer to the matching entry in the comment activity's
 * imageTasks, then redraws the grid. A non-empty url is matched first, and the local path is used
 * only when url is empty. A missing rotate degree extra gives 0, and only the first matching entry
 * changes.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class RotateDegreeReceiver extends BroadcastReceiver 
{
	final ProductWriteCommentUsedActivity activity;
	RotateDegreeReceiver(ProductWriteCommentUsedActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String path = intent.getStringExtra("path");
		String url = intent.getStringExtra("url");
		int rotateDegree = intent.getIntExtra("rotate degree", 0);
		
		if(!TextUtils.isEmpty(url))
		{
			for(int i=0;i<activity.imageTasks.size();++i)
			{
				if(url.equals(activity.imageTasks.get(i).url))
				{
					activity.imageTasks.get(i).rotateDegree = rotateDegree;
					activity.imageAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
		else if(!TextUtils.isEmpty(path))
		{
			for(int i=0;i<activity.imageTasks.size();++i)
			{
				if(path.equals(activity.imageTasks.get(i).path))
				{
					activity.imageTasks.get(i).rotateDegree = rotateDegree;
					activity.imageAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
