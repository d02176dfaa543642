/*
 * Runs a keyword search inside a parent search screen and hooks into whichever parent hosts it. A
 * SearchActivity parent gets a tab observer for tab 2, and a SearchResultSingleActivity parent
 * gets a SearchQueryListener callback.
 */
package com.midenix.meila.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midenix.meila.search.SearchActivity;
import com.midenix.meila.search.SearchResultSingleActivity;

public class SearchResultActivityInHuatiSearch extends NotitleSearchResultActivity
{
	String keyWord = "";
	SearchResultSingleActivity resultActivity;
	
	public static Intent getStartActIntent(Activity activity,String key_word)
	{
		Intent intent = new Intent(activity,SearchResultActivityInHuatiSearch.class);
		intent.putExtra("key word", key_word);
		
		return intent;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // A missing "key word" extra leaves keyWord null, not the empty default.
        keyWord = getIntent().getStringExtra("key word");
        searchOffset = 0;
        
        // getParent is null unless this runs embedded in a parent activity, and then no hook is
        // registered; any other parent type is also left alone.
        Activity activity = getParent();
        if(activity != null && activity instanceof SearchActivity)
        {
        	SearchActivity searchActivity = (SearchActivity)activity;
        	
        	SearchActivity.TabClickObserver mTabClickObserver = new SearchActivity.TabClickObserver();
        	mTabClickObserver.tabId = 2;
        	mTabClickObserver.listener = new HuatiSearchTabListener(this);
        	searchActivity.addTabClickObserver(mTabClickObserver);        	        	
        }
        else if(activity != null && activity instanceof SearchResultSingleActivity)
        {
        	resultActivity = (SearchResultSingleActivity)activity;
        	
        	SearchQueryListener searchQueryListener = new SearchQueryListener(this);
        	resultActivity.setCallback(searchQueryListener);
        }
    }
    
    @Override
    public void doSearch() 
    {
    	// An AsyncTask runs only once, so every search builds a new SearchTask.
    	new SearchTask(this).execute();
    }
}
