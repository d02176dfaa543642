/*
 * Runs the guide screen's launch sequence as a message handler whose cases read and write fields
 * of the shared GuideActivity. Message 1 preloads tab-style images, queues activity.MSG_SECOND and
 * starts or ends data statistics. Message 2 waits for the local config, then navigates once and
 * finishes the activity. Message 3 stores an AdApp, message 4 restores or refetches refresh tips,
 * message 5 shows a cached launch ad, and message 6 redraws the countdown.
 */
package com.midenix.meila.menu;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meila.datastatistics.biz.DataStatistics;
import com.midenix.meila.api.report.EventReporter;
import com.midenix.meila.bean.AdApp;
import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.RefreshTipsEntity;
import com.midenix.meila.bean.TabStyleConfig;
import com.midenix.meila.bean.TabStyleItem;
import com.midenix.meila.util.AdReportUtil;
import com.midenix.meila.util.AppCacheManager;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak"})
class GuideHandler extends Handler
{
	final GuideActivity activity;
	
	GuideHandler(GuideActivity activity)
	{
		this.activity = activity;
	}
	
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				synchronized(activity.hasJumped)
				{
					// Fetches the main and background tab images plus the normal and selected icon
					// of each tab item, with no target view or callback, so they are loaded ahead
					// of use.
					if((MeilaConst.getConst() != null ) && ( MeilaConst.getConst().tab_style != null ))
					{
						TabStyleConfig tab_style = MeilaConst.getConst().tab_style;
						if(!TextUtils.isEmpty(tab_style.img))
						{
							activity.imageLoader.loadBitmap(tab_style.img, null, null);
						}
						if(!TextUtils.isEmpty(tab_style.bg_img))
						{
							activity.imageLoader.loadBitmap(tab_style.bg_img, null, null);
						}
						// Tab indexes 0 to 4 are probed; any index where getTabItem returns null
						// is skipped.
						for(int i=0;i<5;i++)
						{
							if(tab_style.getTabItem(i) != null)
							{
								TabStyleItem tabItem = tab_style.getTabItem(i);
								if(!TextUtils.isEmpty(tabItem.tab_img))
								{
									activity.imageLoader.loadBitmap(tabItem.tab_img, null, null);
								}
								if(!TextUtils.isEmpty(tabItem.tab_selected_img))
								{
									activity.imageLoader.loadBitmap(tabItem.tab_selected_img, null, null);
								}
							}
						}
					}
					
					// The jump check is queued whether or not statistics upload is on; only the
					// statistics branch below depends on that setting.
					activity.handler.sendEmptyMessage(activity.MSG_SECOND);
					// When uploading is off, the statistics module is ended instead of being
					// initialized.
					if(MeilaConst.isUploadStat())
					{
						activity.initDataStatistics();
					}
					else
					{
						DataStatistics.dataStatisticEnd();
					}
				}
				break;
			case 2:
            	// While the local config is not loaded, it is requested again and
            	// activity.MSG_SECOND is re-queued 500 ms later, so this check repeats until
            	// loading finishes.
            	if (!activity.localConstLoaded)
            	{
            		activity.fetchConst();
        			sendEmptyMessageDelayed(activity.MSG_SECOND, 500);
            	}
                else if (activity.localConstLoaded && !activity.hasJumped)
                {
                	// Setting hasJumped first makes the navigation below run once even if more
                	// messages arrive.
                	activity.hasJumped = true;
                	// adsFetched chooses the question activity; otherwise the main activity opens.
                	if(activity.adsFetched)
                	{
                		activity.startQuestionActivity();
                	}
                	else
                	{
                		activity.jumpToMainActivity();
                	}
                	
                	// welcomeShown is set by SkipAdClickListener, so a click on the ad is reported
                	// as a click, its monitors are notified and its jump target opens on top of
                	// the chosen activity.
                	if (activity.welcomeShown)
                	{
                		EventReporter.eventReport("launch_ad_click_count");
                		
                		// Click monitors are reported only when the ad detail carries a monitors
                		// object.
                		if(activity.adDetail.monitors != null)
                		{
                			AdReportUtil.startAdReportTask(activity.adDetail.monitors.click);
                		}
                		MeilaJump.jump(activity.currentActivity, activity.jumpData, activity.jumpLabel);
                	} 
                	
                	// Drops any queued activity.MSG_SECOND so no further check runs after finish.
                	activity.handler.removeMessages(activity.MSG_SECOND);
				    activity.finish();
                }
				
				break;
			case 3:
				// Messages whose obj is not an AdApp are ignored.
				if((msg.obj != null) && (msg.obj instanceof AdApp))
              	{
            		activity.adApp = (AdApp)msg.obj;

            		activity.refreshAdAppView();
            	}
				break;
			case 4:
				// Tips are fetched from the server at most once per 86,400,000 ms (24 hours).
				// Example: a last fetch 10 hours ago takes the else branch and rebuilds the cache
				// from the JSON that RefreshTipsTask saved.
				long lastGetRefreshTipsTime = PrefUtil.loadLong("get refresh tips last time", 0);
				long now = System.currentTimeMillis();
				if(now - lastGetRefreshTipsTime > 86400000L)
				{
					new RefreshTipsTask(this).execute();
				}
				else
				{
					// Any exception while restoring is swallowed, and the cache keeps its previous
					// contents.
					try
					{
						String strRefs = PrefUtil.load("save refresh tips");
						List<RefreshTipsEntity> list = JSON.parseArray(strRefs, RefreshTipsEntity.class);
						ArrayList<RefreshTipsEntity> listTmp = new ArrayList<RefreshTipsEntity>();
						listTmp.addAll(list);
						AppCacheManager.getCache().setData(listTmp);
					}
					catch(Exception e)
					{
						
					}
				}
				break;
            case 5:
            	
            	// With no saved ad JSON there is no launch ad, so MSG_START is sent at once.
            	String strAdJson = activity.prefs.getString("key_sp_ad_json", "");

            	if(StringUtils.isEmpty(strAdJson))
            	{
            		activity.handler.sendEmptyMessage(activity.MSG_START);
            		break;
            	}
            	
            	activity.adDetail = JSONObject.parseObject(strAdJson, AdDetail.class);
            	
            	// The saved time plus valid_seconds is treated as seconds and scaled to
            	// milliseconds. Example: saved 1,000 s and valid_seconds 600 give ts 1,600,000 ms;
            	// while the current time is below that, MSG_START is sent and the ad is not shown.
            	long delayTime = activity.prefs.getLong("key_sp_ad_time", 0)+ activity.adDetail.valid_seconds;
            	
            	long ts = delayTime * 1000;
            	
            	if(ts > System.currentTimeMillis())
            	{
            		activity.handler.sendEmptyMessage(activity.MSG_START);
            		break;
            	}
            	
            	activity.jumpLabel = activity.adDetail.jump_label;
            	activity.jumpData = activity.adDetail.jump_data;
            	
            	// refresh_interval is passed directly as a millisecond delay for the fallback
            	// MSG_START here.
            	activity.imageLoader.loadBitmap(activity.adImageView, activity.adDetail.img, new AdImageLoadListener(this), null);
            	activity.adImageView.setOnClickListener(new AdSkipClickListener(this));
            	activity.handler.sendEmptyMessageDelayed(activity.MSG_START, activity.adDetail.refresh_interval);
            	// no break: falls through to case 6 and refreshes the countdown
            case 6:
            	activity.updateCountdown();
            	break;
			default:
				break;
		}
	}
}
