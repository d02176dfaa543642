/*
 * Skip-button handler that marks the welcome screen as shown and sends MSG_SECOND to the guide
 * activity's handler.
 */
package com.midenix.meila.menu;

import android.view.View;

class AdSkipClickListener implements View.OnClickListener
{
	final GuideHandler host;
	AdSkipClickListener(GuideHandler guideHandler){
		host = guideHandler;
	}
	@Override
	public void onClick(View v) {
		host.activity.welcomeShown = true;
		host.activity.handler.sendEmptyMessage(host.activity.MSG_SECOND);
	}
}
