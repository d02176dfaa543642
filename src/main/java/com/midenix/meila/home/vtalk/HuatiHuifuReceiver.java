/*
 * Passes a newly posted reply and its comment slug from a broadcast intent to the owning
 * activity's onHuifuSuccess.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.HuatiPinglunHuifu;

class HuatiHuifuReceiver extends BroadcastReceiver {
	final AbsHuatiOperateActivity activity;
	HuatiHuifuReceiver(AbsHuatiOperateActivity parent){
		this.activity=parent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getSerializableExtra returns null when the extra is absent, so the activity may receive
		// a null reply.
		HuatiPinglunHuifu huifu = (HuatiPinglunHuifu)intent.getSerializableExtra("huati pinglun huifu");
		String slug = intent.getStringExtra("EXTTA_HUATI_PINGLUN_SLUG");
		activity.onHuifuSuccess(slug, huifu);
	}

}
