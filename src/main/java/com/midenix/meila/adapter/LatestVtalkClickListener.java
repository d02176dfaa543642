/*
 * Opens the target of TagVTalkAdapter's latest-vtalk cell through MeilaJump, first logging a
 * statistic with the tag id when a tag resource is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

class LatestVtalkClickListener implements View.OnClickListener
{
    final TagVTalkAdapter adapter;

    LatestVtalkClickListener(TagVTalkAdapter adapter)
    {
        this.adapter = adapter;
    }

	@Override
	public void onClick(View view) {
		// A failure while logging is caught and logged, so the jump below still happens.
		try {
			if(adapter.tagResource != null) {
				StatFunctions.log_click_labelaggregation_newvtalk(adapter.tagResource.id + "");
			}
		} catch(Exception e){
			LogUtil.e("MultiplicityBaseAdapter", e.getMessage());
		}
		MeilaJump.jump(adapter.activity, adapter.latestVtalk.jump_data, adapter.latestVtalk.jump_label);
		
	}
}
