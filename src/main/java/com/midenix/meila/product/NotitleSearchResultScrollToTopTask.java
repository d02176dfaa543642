/*
 * Runnable that jumps the result list to its first item with no offset; any exception thrown by
 * the list is swallowed.
 */
package com.midenix.meila.product;

class NotitleSearchResultScrollToTopTask implements Runnable
{
	final NotitleSearchResultActivity activity;

	NotitleSearchResultScrollToTopTask(NotitleSearchResultActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
	    try
	    {
		    activity.resultListView.setSelectionFromTop(0, 0);
	    }
	    catch(Exception e)
	    {
	        // 忽略滚动时的异常
	    }
	}
}
