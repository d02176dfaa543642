/*
 * Runnable wrapper that calls the static MainActivity.getSearchTree when run.
 */
package com.midenix.meila.menu;

class SearchTreeRunnable implements Runnable
{
	final MainActivity activity;
	SearchTreeRunnable(MainActivity mainActivity){
		activity = mainActivity;
	}
	@Override
	public void run()
	{
		MainActivity.getSearchTree();
	}
}
