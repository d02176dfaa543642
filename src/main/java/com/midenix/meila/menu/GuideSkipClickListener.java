/*
 * Handles clicks on the two skip controls of the guide screen. The guide skip button logs a stat
 * and starts the app, and the welcome skip sends one MSG_SECOND.
 */
package com.midenix.meila.menu;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;

/**
 * 处理跳过按钮以及文字的点击
 *
 */
class GuideSkipClickListener implements View.OnClickListener
{
	final GuideActivity activity;
	GuideSkipClickListener(GuideActivity guideActivity){
		activity = guideActivity;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.guide_skip:
			StatFunctions.log_click_startupbanner_skip();	// 欢迎页点击跳过
			activity.start(true);
			break;
		case R.id.welcome_ll_skip:
			// Pending timed steps are cleared first so the welcome flow advances once, from this
			// click, and not again when a delayed message fires.
			if(activity.handler.hasMessages(activity.MSG_SECOND)
				|| activity.handler.hasMessages(activity.MSG_START)
				|| activity.handler.hasMessages(activity.MSG_WELCOME_END)) {
			activity.handler.removeMessages(activity.MSG_SECOND);// 只保留点击跳转发送的
			activity.handler.removeMessages(activity.MSG_START);
			activity.handler.removeMessages(activity.MSG_WELCOME_END);
		}
			activity.handler.sendEmptyMessage(activity.MSG_SECOND);
			break;
		}
	}
}
