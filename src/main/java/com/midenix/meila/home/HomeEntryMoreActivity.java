/*
 * Lists a passed-in set of entry-button groups under a titled header, with one EntryButtonsAdapter
 * per non-null group chained in a MultiplicityAdapter. Callers build the launch Intent with
 * getStartActIntent, which stores the list and title under the extras that onCreate reads back,
 * and the back icon leaves the screen.
 */
package com.midenix.meila.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.EntryButtonsAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.bean.EntryButtonsUnit;
import com.midenix.meila.menu.BaseActivityGroup;

import java.io.Serializable;
import java.util.List;

public class HomeEntryMoreActivity extends BaseActivityGroup implements View.OnClickListener{
    private String title;
    private List<EntryButtonsUnit> entryList;
    private MultiplicityAdapter entryAdapter;
    
    private ListView entryListView;

    public static Intent getStartActIntent(Context context,List<EntryButtonsUnit> entryList,String title) {
        Intent i = new Intent(context,HomeEntryMoreActivity.class);
        // The list must be Serializable at runtime, or this cast throws.
        i.putExtra("mass_detail", (Serializable)entryList);
        i.putExtra("title", title);
        return i;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_home_mass_more);
        
        if (getIntent() != null) {
        	entryList = (List<EntryButtonsUnit>)getIntent().getSerializableExtra("mass_detail");
        	title = getIntent().getStringExtra("title");
        	// Must run before setAdapter, since it looks up entryListView.
        	initHeader();
        	entryAdapter = new MultiplicityAdapter();
        	entryListView.setAdapter(entryAdapter);
        	if (entryList != null && entryList.size() > 0) {
        		EntryButtonsUnit eUnit;
        		EntryButtonsAdapter eAdapter;
        		for (int i = 0, size = entryList.size(); i < size ; i++) {
        			if (entryList.get(i) != null) {
        				eUnit = entryList.get(i);
        				eAdapter = new EntryButtonsAdapter(currentActivity, eUnit);
        				// Only index 0 drops its separator, so when that entry is null the first
        				// group shown keeps one.
        				if (i == 0) eAdapter.setIsNeedSep(false);
        				entryAdapter.addDataAdapter(eAdapter);
        			}
        		}
        		entryAdapter.notifyDataSetChanged();
        	}
        }
        
    }
    
    private void initHeader() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.findViewById(R.id.left_iv).setOnClickListener(this);
        TextView tvTitle = (TextView) header.findViewById(R.id.title_tv);
		if(!TextUtils.isEmpty(title)){
			tvTitle.setText(title);
		}else{
			// Fallback title for a missing or empty extra.
			tvTitle.setText("更多");
		}
        entryListView = (ListView) findViewById(R.id.entry_list);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_iv:
			back();
			break;
		}
	}
}
