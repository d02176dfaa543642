/*
 * Broadcast receiver that passes a GainScore from the intent's "score" extra to the activity
 * group's onReceiveScore. A missing extra or one of another type is ignored.
 */
package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.GainScore;

import java.io.Serializable;

class ScoreReceiver extends BroadcastReceiver{
    final BaseActivityGroup group;
    ScoreReceiver(BaseActivityGroup g)
    {
        group = g;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
        Serializable ser = intent.getSerializableExtra("score");        
        if(ser != null && ser instanceof GainScore)
        {
            // The type check guards this cast against a different Serializable stored under the
            // same key.
            group.onReceiveScore((GainScore)ser);
        }
    }
}
