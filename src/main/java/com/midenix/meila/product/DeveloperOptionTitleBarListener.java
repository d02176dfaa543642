/*
 * Title bar listener for the developer options screen. The first left icon calls the activity's
 * back method, and every other action is left empty.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.TitleActionBar;

class DeveloperOptionTitleBarListener implements TitleActionBar.ActionListener
{
	final DeveloperOptionActivity activity;

	DeveloperOptionTitleBarListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

    @Override
    public void onClickTitle() {
    }

    @Override
    public void onClickLeftBtn() {
    }

    @Override
    public void onClickLeftIvFir()
    {
        // Calls the activity's own back method rather than onBackPressed.
        activity.back();
    }

    @Override
    public void onClickLeftIvSec()
    {
    }

    @Override
    public void onClickRightIvfir()
    {
    }

    @Override
    public void onClickRightIvSec()
    {
    }

    @Override
    public void onClickRightIvThr()
    {
    }

    @Override
    public void onClickRightBtnfir()
    {
    }

    @Override
    public void onClickRightBtnSec()
    {
    }
}
