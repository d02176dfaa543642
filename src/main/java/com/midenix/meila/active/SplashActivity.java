/*
 * Holds the launch screen for 300 ms. onCreate queues message 1 on a SplashHandler, and the
 * handler calls goToApp, which opens GuideActivity.
 */
package com.midenix.meila.active;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.midenix.meila.R;
import com.midenix.meila.menu.GuideActivity;

public class SplashActivity extends Activity
{
    Handler handler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        handler.sendEmptyMessageDelayed(1, 300);
    }

    public void goToApp()
    {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
        // finish() keeps the splash out of the back stack. The transition override then applies
        // the alpha_in_3/alpha_out_3 animations to this switch.
        overridePendingTransition(R.anim.alpha_in_3, R.anim.alpha_out_3);
    }
}
