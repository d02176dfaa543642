/*
 * Dispatches clicks on the period home screen by view id. It opens the intro page or the profile
 * editor, closes the pop-up, uploads data before going back, and toggles the period switch for the
 * selected day.
 */
package com.midenix.meila.user.period;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.user.period.fitinfo.UserMenstruationActivity;
import com.midenix.meila.webView.WebViewActivity;

class PeriodClickListener implements View.OnClickListener {
	final PeriodHomeActivity activity;

	PeriodClickListener(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.period_introduce: // 生理期介绍
				activity.startActivity(WebViewActivity.getStartActIntent(activity.activity,"/period/intro/",null));
				break;
			case R.id.pop_layout_inner://弹出层框
				activity.popLayout.setVisibility(View.GONE);
				break;
			case R.id.left_iv:
				activity.doUploadPeroidData();
				activity.activity.back();
				break;
			case R.id.right_btn:// 用户编辑信息
				activity. activity.startActivity(UserMenstruationActivity.getStartActIntent(activity.activity, false));
				break;
			case R.id.iv_turn_on:// 开启,关闭生理期功能
				// The switch flips first, so the helper calls below receive the new state; when no
				// day is selected, the flipped switch stays on screen and nothing is saved.
				if (activity.scrollEnabled) 
				{
					activity.scrollEnabled=false;
					activity.turnOnView.setImageResource(R.drawable.switch_off_a);
				}
				else
				{
					activity.scrollEnabled=true;
					activity.turnOnView.setImageResource(R.drawable.switch_on_a);
				}
				if (null == activity.clickedDayStatus) {
                    return;
                }
				// Start-type days go to periodCome and end-type days go to periodGo; any other day
				// gets a refusal message.
				if (activity.clickedDayStatus.isCome()) {
					PeriodDataHelper.periodCome(activity.clickedDayStatus, activity.scrollEnabled,new ClickRemindListener(this));
				} else if (activity.clickedDayStatus.isGoStatus()) {
					PeriodDataHelper.periodGo(activity.clickedDayStatus,activity.scrollEnabled,new GoRemindListener(this));
				} else {
					activity.showMsg("不能设置未来日期");
				}
				break;
			default:
				break;
		}
	}
}
