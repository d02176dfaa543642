/*
 * Click handler for the lottery dialog. Close logs a stat and finishes; the start button opens the
 * lottery URL in a web view when one is set, logs its label and finishes.
 */
package com.midenix.meila.menu;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

class LuckyDialogClickListener implements View.OnClickListener
{
	final LuckyDialogActivity activity;
	LuckyDialogClickListener(LuckyDialogActivity luckyDialogActivity){
		activity = luckyDialogActivity;
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_close:
			// Stat logging is wrapped so a failure is only logged and the dialog still finishes.
			try
			{
				StatFunctions.log_click_loginlotterypop_btn("关闭");
			}
			catch (Exception e)
			{
				LogUtil.e(activity.tag, e.getMessage());
			}
			activity.finish();
			break;
		case R.id.btn_start_lucky:
			if (!TextUtils.isEmpty(activity.lotteryUrl))
			{
				activity.activity.startActivity(WebViewActivity.getStartActIntent(activity.activity, activity.lotteryUrl, null));
			}
			try
			{
				StatFunctions.log_click_loginlotterypop_btn(activity.startButton
						.getText().toString());
			}
			catch (Exception e)
			{
				LogUtil.e(activity.tag, e.getMessage());
			}
			activity.finish();
			break;
		}
	}
}
