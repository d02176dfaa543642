/*
 * Reads a GainScore from the "score" extra and shows its gain_score_msg as an image toast on the
 * main screen. It does nothing when the extra is missing or of another type, or when
 * MainActivity.instance is null.
 */
package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.GainScore;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;

/**
 * 收到积分广播时在主界面提示获得的积分
 */
public class GainScoreReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable score = intent.getSerializableExtra("score");
        if (score==null){
            return;
        }
        // The toast uses the static main activity instance rather than the receiving context, so
        // it needs that instance to be set.
        if (score instanceof GainScore && MainActivity.instance!=null){
            ToastUtil.displayToastWithImg(MainActivity.instance, ((GainScore) score).gain_score_msg);
            LogUtil.d("GainScoreReceiver","------gain score-------");
        }
    }
}
