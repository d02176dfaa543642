/*
 * Runnable that moves the activity's list back to its first row at offset 0, dropping any
 * exception the call throws.
 */
package com.midenix.meila.product.classifylist;

class MultipleListScrollTopRunnable implements Runnable
{
	final MeilaMultipleListActivity activity;
	MultipleListScrollTopRunnable(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		try
		{
			activity.listView.setSelectionFromTop(0, 0);
		}
		catch (Exception ex)
		{
		}
	}
}
