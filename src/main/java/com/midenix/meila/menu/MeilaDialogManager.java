/*
 * Static gate that shows at most one MeilaBaseDialog at a time, and in singleton mode only while
 * enabled is still true.
 */
package com.midenix.meila.menu;

import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class MeilaDialogManager {
	static boolean showing = false;
	public static boolean enabled = true;
	
	public static void addWindow(final MeilaBaseDialog dialog,boolean singleton)
	{
		if(singleton)
		{
			if(enabled)
			{
				// enabled is cleared before the showing check, so a singleton request made while
				// another dialog is up is used up without being shown.
				enabled = false;
				addWindow(dialog);
			}
		}
		else
		{
			addWindow(dialog);
		}
	}
	
	public static void addWindow(final MeilaBaseDialog dialog)
	{
		// While showing is true, further requests are dropped; DismissResetListener clears the
		// flag on dismiss.
		if(!showing)
		{
			showing = true;
			dialog.setDismissCallBack(new DismissResetListener());
			dialog.show();
		}
	}

	public static interface DismissListener
	{
		public void onDismiss();
	}
}
