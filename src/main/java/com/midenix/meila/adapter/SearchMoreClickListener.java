package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.search.SearchResultSingleActivity;

	class SearchMoreClickListener implements View.OnClickListener{

		final HuatiListAdapter adapter;
		SearchMoreClickListener(HuatiListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			// Opens the single-type search results for the adapter's current keyword.
			adapter.activity.startActivity(SearchResultSingleActivity.getStartActIntent(adapter.activity,3,adapter.searchKeyword));
         	// When the activity sits inside a parent, the slide-in transition is set on the
         	// parent; otherwise it is set on the activity itself.
         	if(adapter.activity.getParent( ) != null){
         	    adapter.activity.getParent( ).overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
         	}else{
         	    adapter.activity.overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
         	}
			
		}

		
	}
