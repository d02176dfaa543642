/*
 * Keeps the used-products list in step when a bag entry is saved elsewhere. The intent's
 * serialized cosmeticbag replaces the entry with the same slug at its index; otherwise it is put
 * first, totalCount and the tab title go up and the empty-state view is refreshed. The adapter is
 * notified in both cases, and intents without the extra are ignored.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Cosmeticbag;

class CosmeticbagUpdateReceiver extends BroadcastReceiver 
{
	final UserCosmeticbagUsedFragment fragment;
	CosmeticbagUpdateReceiver(UserCosmeticbagUsedFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if(intent.hasExtra("cosmeticbag"))
		{
			Cosmeticbag cosmeticbag = (Cosmeticbag) intent.getSerializableExtra("cosmeticbag");
			
			boolean isExist = false;
			for(int i=0; i<fragment.cosmeticbags.size();++i)
			{
				if(fragment.cosmeticbags.get(i).slug.equals(cosmeticbag.slug))
				{
					fragment.cosmeticbags.remove(i);
					fragment.cosmeticbags.add(i, cosmeticbag);
					isExist = true;
					break;
				}
			}
			if(!isExist)
			{
				fragment.cosmeticbags.add(0, cosmeticbag);
				fragment.totalCount++;
				// Tab index 1 with isMengZhu and 0 otherwise, matching UsedDeleteTask and
				// UsedListLoadTask.
				if(fragment.isMengZhu)
					fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 1);
				else
					fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 0);
				
				fragment.showBgView(fragment.cosmeticbags, fragment.autoLoadListView, fragment.addButton, fragment.isLocal);
			}
			
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
