/*
 * Specialises the indicator banner for one ad source. It keeps the current ads list, sizes the
 * header from the first ad, schedules per-ad refresh requests and runs the auto-cycle loop through
 * an AutoCycleHandler. setAdSource must be called first, because it installs the adapter and the
 * timer and impression listeners, and the loop methods read adSource. Goods ads cycle with message
 * 5001 and every other source with 5002.
 */
package com.midenix.meila.component.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.AdSource;
import com.midenix.meila.component.adapter.AdBannerAdapter;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeiLaHomeBannerView extends BannerWithIndicatorView {
    private final String TAG = "MeiLaHomeBannerView";
    private final int goodsMsgWhat = 5001;
    private final int otherMsgWhat = 5002;
    private final int adRefreshMsgWhat = 6001;

    Activity activity;
    AdSource adSource;
    List<AdDetail> ads = new ArrayList<AdDetail>();

	public MeiLaHomeBannerView(Context ac) {
		super(ac);
	}

    public MeiLaHomeBannerView(Context ac, AttributeSet aSet) {
        super(ac, aSet);
    }

    public MeiLaHomeBannerView(Context ac, AttributeSet aSet, int defStyle) {
        super(ac, aSet, defStyle);
    }

    public void setAdSource(AdSource source, Activity ac) {
        adSource = source;
        activity = ac;

        setOnTimerTask(new TimerTaskListener(this));
        setAdapter(new AdBannerAdapter(ads, activity));

        addPageIndicator(new AdShowPageListener(this));
    }

    public void refresh(List<AdDetail> list, int intervalSeconds) {
        // Pending per-ad refreshes and the cycle are stopped first, so that timers tied to the old
        // list's positions do not fire against the new list.
        handler.removeMessages(adRefreshMsgWhat);
        pauseLopper();

        if (list != null) {
            ads.clear();
            ads.addAll(list);

            if (ads.size() > 0 && ads.get(0).img_width > 0) {
                // The header height scales the first ad to the screen width. For example, a
                // 750x300 image on a 1080-pixel screen gives 432. Without a usable img_width
                // the header height is 0.
                double ratio = MeilaApplication.screenWidth * 1.0 / ads.get(0).img_width;
                setHeader((int)(ratio * ads.get(0).img_height));
            } else {
                setHeader(0);
            }

            // refresh_interval is in seconds; for example, 30 schedules that slot's refetch after
            // 30000 ms.
            int length = ads.size();
            for (int i = 0; i < length; ++i){
                AdDetail ad = ads.get(i);
                if (ad.refresh_interval > 0) {
                    refreshAdAtPositionWithMillis(i, ad.refresh_interval);
                }
            }

            setAutoCycle(true);
            // intervalSeconds is converted to milliseconds here; for example, 5 becomes 5000.
            refreshData(ads, intervalSeconds * 1000);
        } else {
            // A null list empties the banner but leaves the header height as it was.
            ads.clear();
            notifyDataSetChanged();
        }

        startLopper();
    }

    /**
     * delaySeconds is multiplied by 1000 for the handler, and the position travels boxed in
     * msg.obj, where AutoCycleHandler unboxes it.
     */
    public void refreshAdAtPositionWithMillis(int position, long delaySeconds) {
        Message msg = handler.obtainMessage();
        msg.what = adRefreshMsgWhat;
        msg.obj = position;
        handler.sendMessageDelayed(msg, delaySeconds * 1000);
    }

    public synchronized void setAutoCycle(boolean isAuto) {
        if (autoCycle != isAuto) {
            autoCycle = isAuto;
        }
    }

    public synchronized void startLopper() {
        int what = goodsMsgWhat;
        if (adSource != AdSource.INDEX_GOODS) {
            what = otherMsgWhat;
        }

        // The continuing flag stops a second start from posting a duplicate loop, and a single
        // page never cycles.
        if (autoCycle && !continuing && pagerAdapter.getBannerCount() > 1) {
            continuing = true;
            // Any pending step is removed, so only one is queued.
            if (handler.hasMessages(what)) {
                handler.removeMessages(what);
                LogUtil.info(TAG, "refreshMessages: " + adSource.value() + what);
            }
            handler.sendEmptyMessageDelayed(what, intervalMillis);
        }
        LogUtil.info(TAG, "start: AdSource = [ " + adSource.value() + " ], msg = [ " + what + " ], isAuto : " + autoCycle + " isContinue : " + continuing);
    }

    public synchronized void pauseLopper() {
        // Only cycle messages are removed; scheduled ad refreshes (6001) keep running.
        continuing = false;
        int what = goodsMsgWhat;
        if (adSource != AdSource.INDEX_GOODS) {
            what = otherMsgWhat;
        }
        LogUtil.info(TAG, "pause: AdSource = [ " + adSource.value() + " ], msg = [ " + what + " ]");

        handler.removeMessages(what);
    }

    public void onDestory() {
        // Turning autoCycle off first keeps a later timer restart from starting the loop again.
        setAutoCycle(false);
        pauseLopper();
    }

    Handler handler = new AutoCycleHandler(this);
}
