/*
 * Ticks the registered countdown views once per second on the Handler's thread. start runs one
 * pass at once, and each run reposts itself aligned to the next whole second until stop removes
 * the pending callback. Views are kept in a map keyed by product id, so registering the same id
 * again replaces the older view.
 */
package com.midenix.meila.mbuy;

import android.os.Handler;

import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.MbuyCountTimeView;

import java.util.HashMap;

/**
 * 每秒刷新倒计时视图的控制器
 */

public class MbuyCountTimeController extends Handler implements Runnable{

    private boolean running = false;
    private HashMap<String, MbuyCountTimeView> timers = new HashMap<String, MbuyCountTimeView>();

    public MbuyCountTimeController(){
        super();
    }

    public void put(String product_id, MbuyCountTimeView v) {
        timers.put(product_id, v);
    }
    
    public void remove(String product_id) {
        timers.remove(product_id);
    }

    /**
     * run executes directly on the calling thread; calling start while already running begins a
     * second repost chain, which isRunning lets callers check for first.
     */
    public void start() {
        run();
        running = true;
    }

    public void stop() {
        // removeCallbacks drops every pending post of this runnable, so one stop ends the ticking.
        removeCallbacks(this);
        running = false;
    }

    /**
     * The view is bound to its product and registered before initView, so the next tick already
     * includes it.
     */
    public void handle(MbuyCountTimeView v, MbuyUnits mbuyUnits, String product_id) {
        v.bindData(product_id);
        put(product_id, v);
        v.initView(mbuyUnits);
    }

    /**
     * Only show types other than none and keep need the ticker; null units give false.
     */
    public boolean canStart(MbuyUnits mbuyUnits){
        boolean isOn = false;
        if(mbuyUnits != null){
            MbuyCountTimeView.ShowType type = MbuyCountTimeView.getShowType(mbuyUnits.start_time, mbuyUnits.end_time, MeilaConst.currentTimeSec());
            if((type != MbuyCountTimeView.ShowType.none) && (type != MbuyCountTimeView.ShowType.keep))
                isOn = true;
        }
        return isOn;
    }

    public boolean isRunning() {
        return running;
    }

    public void reset() {
        timers.clear();
    }

    @Override
    public void run() {
        for (MbuyCountTimeView v : timers.values()) {
            LogUtil.d("test", "TimerControl --> run() : v.parent = " + v.getParent());
            v.show();
        }
        // The delay is the time left to the next whole second: at a clock of 5350 ms, (6350 %
        // 1000) = 350, so the next tick comes 650 ms later.
        postDelayed(this, 1000 - (System.currentTimeMillis() + 1000) % 1000);
    }
}
