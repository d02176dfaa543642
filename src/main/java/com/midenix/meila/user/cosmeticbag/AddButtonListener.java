/*
 * Click handler for a cosmetic bag fragment's add button that opens the product search screen to
 * choose a product, expecting a result under request code 1013.
 */
package com.midenix.meila.user.cosmeticbag;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.product.write.SearchProductForChooseActivity;

class AddButtonListener implements View.OnClickListener 
{
	final BaseCosmeticbagFragment fragment;
	AddButtonListener(BaseCosmeticbagFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		    case R.id.add:
		    	fragment.startActivityForResult(SearchProductForChooseActivity.getStartActIntent(fragment.activityGroup,true), 1013);
		    	break;
            // Any view other than the one with id add is ignored.
            default:break;
		}
	}
}
