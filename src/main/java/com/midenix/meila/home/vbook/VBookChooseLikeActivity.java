/*
 * Loads the liked choice list by running VBookChooseLikeLoadTask.
 */
package com.midenix.meila.home.vbook;

public class VBookChooseLikeActivity extends VBookChooseItemActivity {

	@Override
	public void getChooseList() {
		new VBookChooseLikeLoadTask(this).execute();
	}

}
