/*
 * Home key callback that sets the application's locationEnabled flag on both a short and a long
 * press of Home.
 */
package com.midenix.meila.menu;

import com.midenix.meila.push.home.HomeWatcher;

class HomeKeyListener implements HomeWatcher.HomeKeyCallback{
	final MainActivity activity;
	HomeKeyListener(MainActivity mainActivity){
		activity = mainActivity;
	}
	@Override
	public void onHomePressed() {
		activity.application.locationEnabled = true;
	}
	@Override
	public void onHomeLongPressed() {
		activity.application.locationEnabled = true;
	}
}
