/*
 * Singleton that decides when push-notification prompts appear and builds them. It creates
 * PushGuideDialog instances wired with on or off callbacks, and reports their button clicks to the
 * statistics library. While push is off and past the first launch, it shows a scene prompt
 * activity at most three times. It also schedules a global prompt 5 s after the first launch and
 * broadcasts push-switch changes; its state lives in preference keys such as "msgpushstate".
 */
package com.midenix.meila.menu.pushgudie;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

public class PushGuideManager
{
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static PushGuideManager instance=new PushGuideManager();
	public final String TAG="PushGuideManager";
	
	private PushGuideManager()
	{
		
	}
	
	/**
	 * 推送场景，只有这四种需要推送的时机，所以枚举
	 *
	 */
	public static enum SenceType
	{
		TRIAL_FREE,
		MY_ORDER,
		GOODS_ARRIVE,
		SHOW_PHOTO
	}

	public static PushGuideManager getInstance()
	{
		return instance;
	}

	/**
	 * Built while the static instance is constructed, so it binds to the Looper of the thread that
	 * first loads this class, and that thread must have one.
	 */
	private Handler handler = new Handler();

	public static interface PushSwitchListener
	{
		public void onPushSwitchChange(boolean on);
	}

	public PushGuideDialog getPushGuideOpenDialog(Context context, PushSwitchListener listener)
	{
		PushGuideDialog dialog = new PushGuideDialog(context);
		dialog.setAfterViewsCallback(new NotificationOnCallback(this,dialog,context,listener));
		return dialog;
	}

	public PushGuideDialog getPushGuideOffDialog(Context context, PushSwitchListener listener)
	{
		PushGuideDialog dialog = new PushGuideDialog(context);
		dialog.setAfterViewsCallback(new NotificationOffCallback(this,dialog,context,listener));
		return dialog;
	}
	
	/**
	 * Any exception from the statistics call is logged and swallowed, so a reporting failure does
	 * not break the button click.
	 */
	public void reportClick(String referenceName, String btnName)
	{
		try
		{
			StatFunctions.log_click_turnpushpop_btn(referenceName, btnName);
		}
		catch (Exception e)
		{
			LogUtil.d("PushGuideManager", e.getMessage());
		}
	}

	/**
	 * Returns the off dialog only when push is currently on; otherwise it returns null, so callers
	 * must check.
	 */
	public PushGuideDialog getPushGuideDialog(Context context,boolean currentState, PushSwitchListener listener)
	{

		PushGuideDialog dialog = null;
		if (currentState)
		{
			dialog = getPushGuideOffDialog(context,listener);
		}
		else
		{
			dialog = null;
		}
		return dialog;
	}
	
	private boolean showSencePushGuide(Context context,String title,String secondaryTitle,int iconRes)
	{
		int hasPopCount=0;
		boolean hasPop=false;
		// The default true means a never-saved state counts as push on, and no prompt is shown.
		if(!PrefUtil.loadBoolean("msgpushstate", true))
		{
			// isFirstOpenApp is true for a start count of 0 or 1.
			if(!isFirstOpenApp())
			{
				//推送关闭的情况下弹出
				hasPopCount=PrefUtil.loadInt("sence pushguide haspop", 0);
				// The count is kept in preferences. Example: a stored 2 shows the prompt and saves
				// 3; at 3 no prompt appears again, so prompts show for counts 0, 1 and 2.
				if(hasPopCount<3)
				{
					//最多提醒用户3次
					context.startActivity(PushSenceOpenDialog.getStartActIntent(context,title,secondaryTitle,iconRes));
					hasPopCount++;
					PrefUtil.save("sence pushguide haspop", hasPopCount+"");
					return true;
				}
			}
		}
		// Reached only when no prompt was shown, and hasPop is still false.
		LogUtil.d("PushGuideManager","======================hasPopCount:"+hasPopCount);
		return hasPop;
	}
	
	/**
	 * 在场景中检查并[弹出并推荐]推送功能开启
	 * @param context
	 * @param sence
	 * @return 是否弹出过
	 */
	public boolean checkSencePushOpenAndGuide(Context context,SenceType sence)
	{
		boolean hasPop=false;
		// Each scene supplies its own title, subtitle and icon; a null sence throws
		// NullPointerException at the switch.
		switch (sence)
		{
			case TRIAL_FREE:
				String title="申请提交成功";
				String secondaryTitle="开启消息通知让好运准时敲门";
				int iconRes=R.drawable.popwindow_icon_maishou;
				
				hasPop=showSencePushGuide(context,title,secondaryTitle,iconRes);
				break;
			case MY_ORDER:
				title="贴心物流实时跟踪";
				secondaryTitle="开启消息通知随时掌握宝贝动向";
				iconRes=R.drawable.popwindow_icon_wuliu;
				
				hasPop=showSencePushGuide(context,title,secondaryTitle,iconRes);
				break;
			case GOODS_ARRIVE:
				title="买手全力为您备货中";
				secondaryTitle="开启消息通知享受到货提醒服务";
				iconRes=R.drawable.popwindow_icon_daohuo;
				
				hasPop=showSencePushGuide(context,title,secondaryTitle,iconRes);
				break;
			case SHOW_PHOTO:
				title="欢迎加入大赛";
				secondaryTitle="开启消息通知掌握赛况提高胜算";
				iconRes=R.drawable.popwindow_icon_meizhao;
				
				hasPop=showSencePushGuide(context,title,secondaryTitle,iconRes);
				break;
		}
		return hasPop;
	}
	
	/**
	 * 启动5秒后
	 * @param context
	 */
	public void checkGlobalPushGuide(Context context,long startCount)
	{
		// Fires only on the first start and when "global pushguide isopen" is not true;
		// PushGuideOpenTask runs 5,000 ms later on handler.
		if(startCount == 1 && !PrefUtil.loadBoolean("global pushguide isopen", false))
		{
			handler.postDelayed(new PushGuideOpenTask(this,context), 5000);
		}
	}
	
	/**
	 * 是否第一次打开本应用
	 * @return
	 */
	public boolean isFirstOpenApp()
	{
		long appStartCount=PrefUtil.loadLong("app start count", 0);
		// Counts of 0 and 1 both count as the first open.
		return appStartCount<=1;
	}
	
	/**
	 * 如果有关于推送的设置改变了，一定要通知这个方法，以通知其他界面
	 * @param open 推送开关状态，true：开启了
	 */
	public void toldMsgPushSwitchChanged(Context context, boolean open)
	{
		if(context !=null)
		{
			// Action and extra are literal strings, and receivers must match them exactly to get
			// the push state.
			Intent its=new Intent("UserInfoSettingActivity.ACTION_MSG_PUSH_SWITCH");
			its.putExtra("UserInfoSettingActivity.EXTRA_MSG_PUSH_SWITCH", open);
			context.sendBroadcast(its);
		}
	}
	
}
