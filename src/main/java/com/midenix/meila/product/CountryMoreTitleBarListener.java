/*
 * Title bar listener for the country-more screen. Only the first left icon reacts, acting like the
 * back key; every other title bar action is an empty method.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.TitleActionBar;

class CountryMoreTitleBarListener implements TitleActionBar.ActionListener
{
	final CountryMoreActivity activity;

	CountryMoreTitleBarListener(CountryMoreActivity activity)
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
        // Goes through onBackPressed, so any back handling the activity overrides also applies.
        activity.onBackPressed();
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
