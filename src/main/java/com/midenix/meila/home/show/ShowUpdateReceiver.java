/*
 * Applies the updated photo from the "beauty show item info" extra to the activity's show list. If
 * the first item is the user's own or has an empty slug, its my_votes_count grows by one. Every
 * entry whose slug matches the update is replaced at the same index. The adapter is redrawn when
 * anything changed, and exceptions are only logged.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.LogUtil;

class ShowUpdateReceiver extends BroadcastReceiver
{
	
	ShowUpdateReceiver(BeautyShowActivity activity)
	{
		super();
		this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		try
		{
			ShowPhoto myShow = (ShowPhoto) intent.getSerializableExtra("beauty show item info");
			boolean adapterUpdated = false;
			//如果第一个元素是我的照片或者是用户自己正在发布的美照，更新票数
			if (activity.showList.size() > 0)
			{
				ShowPhoto firstItem = activity.showList.get(0);
				if(firstItem.isMine() || TextUtils.isEmpty(firstItem.slug))
				{
					firstItem.my_votes_count ++;
					adapterUpdated = true;
				}
			}
			//如果列表中有该照片，则更新
			for(int i=0; i<activity.showList.size(); i++)
			{
				if(myShow.slug.equals(activity.showList.get(i).slug))
				{
					activity.showList.remove(i);
					activity.showList.add(i,myShow);
					activity.adapter.setDataList(activity.showList);
					activity.adapter.notifyDataSetChanged();
					adapterUpdated = true;
				}
			}
			if(adapterUpdated)
			{
				activity.adapter.notifyDataSetChanged();
			}
		}
		catch(Exception e)
		{
			LogUtil.e(activity.logTag, e);
		}
	}

	final BeautyShowActivity activity;
}
