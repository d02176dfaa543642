/*
 * Hosts the discovery home screen: a search box that opens the search screen and a container
 * holding one DiscoveryHomeFragment. On creation it lays out the view, fills the search box from
 * configuration and attaches or reuses the fragment. When running inside MainActivity, it also
 * registers a tab observer that scrolls the fragment's list to the top.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.search.SearchUnitFragmentActivity;

public class DiscoverHomeFragmentActivity extends BaseFragmentActivityGroup implements View.OnClickListener {

    private View searchView;
    /**
     * Package-visible so DiscoverTabClickListener can reach the fragment; set in initViews during
     * onCreate.
     */
    DiscoveryHomeFragment discoveryFragment;
    
    public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, DiscoverHomeFragmentActivity.class);

        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_home);
        initViews();
        
        Activity parent = getParent();
        // The observer is registered only when this activity is nested in MainActivity and its
        // static instance exists; a standalone launch gets none.
        if(parent!=null&&parent instanceof MainActivity&&MainActivity.instance!=null){
            MainActivity.instance.addTabClickObserver(new DiscoverTabClickListener(this));
        }
    }

    /**
     * Find views and init views.
     */
    private void initViews() {
        searchView = findViewById(R.id.txtSearch);
        searchView.setOnClickListener(this);
        
        MeilaConst mc = MeilaConst.getConst();
        EditText searchEdit = (EditText) findViewById(R.id.txtSearch);
        if (mc != null && mc.searchConfig != null && !TextUtils.isEmpty(mc.searchConfig.search_box_discovery)){
            searchEdit.setText(mc.searchConfig.search_box_discovery);
        }

        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.rl_base_fragment_content);
        // After a recreation the fragment manager may already hold the fragment in the container,
        // so it is reused instead of adding a second copy.
        if (existing instanceof DiscoveryHomeFragment) {
            discoveryFragment = (DiscoveryHomeFragment) existing;
            return;
        }
        discoveryFragment = DiscoveryHomeFragment.getInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_base_fragment_content, discoveryFragment);
        // Allows the commit even after the activity state has been saved, at the cost that the
        // transaction may be lost.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.txtSearch:
            startActivity(SearchUnitFragmentActivity.getStartActIntent(activity));
            // When nested in a parent activity the slide-in transition is set on the parent,
            // otherwise on this activity.
            if (activity.getParent() != null) {
                activity.getParent().overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
            } else {
                activity.overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
            }
            break;
        }

    }


}
