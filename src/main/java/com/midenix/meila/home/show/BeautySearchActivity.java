/*
 * Searches ShowPhoto results by keyword for the ShowInfo passed in the start intent, showing them
 * in an XListView with page size 10. Setup is all or nothing: without a show in the intent, no
 * views, handler or receivers are created and photos stays null, and onResume and onDestroy both
 * depend on that. Searches go through loadData, which blocks overlapping requests with the loading
 * flag and hands the work to SearchTask. Search bar callbacks, list listener, receivers and clicks
 * are delegated to helper classes that each hold this activity.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ShowSearchAdapter;
import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.pla.xlist.XListView;
import com.midenix.meila.widget.related.SearchBar;

import java.util.ArrayList;

public class BeautySearchActivity extends BaseActivityGroup {
    SearchBar searchView;
    XListView listView;
    ShowSearchAdapter adapter;
    ArrayList<ShowPhoto> photos;
    boolean reloadRequested = false;
    int page = 0;
    final int pageSize = 10;
    ShowInfo showInfo;
    private Handler handler;

    /**
     * The extra is left out when show is null, and onCreate then skips all setup, leaving only the
     * layout on screen.
     */
    public static Intent getStartActIntent(Context c, ShowInfo show) {
        Intent i = new Intent(c, BeautySearchActivity.class);
        if (show != null) {
            i.putExtra("show", show);
        }
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.beauty_search_act);

        showInfo = (ShowInfo) getIntent().getSerializableExtra("show");
        if (showInfo != null) {
            initViews();
            // The handler only exists once initViews has run, so this delayed message 45 has to
            // follow it.
            handler.sendEmptyMessageDelayed(45, 200);
            registerReceiver(gradeReceiver, new IntentFilter("action_ready_grade"));
            registerReceiver(uploadReceiver, new IntentFilter("user uploaded img"));
            registerReceiver(loginReceiver, new IntentFilter("user login"));
            registerReceiver(logoutReceiver, new IntentFilter("user logout"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // photos is null when onCreate skipped setup, so nothing loads then; otherwise an empty
        // result list or a pending reloadRequested starts a fresh search from page 0.
        if (photos != null && (photos.size() == 0 || reloadRequested)) {
            reloadRequested = false;
            loadData(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers are registered only when a show was supplied; unregistering one that was never
        // registered throws IllegalArgumentException, which the catch logs instead of letting
        // onDestroy fail.
        try {
            unregisterReceiver(gradeReceiver);
            unregisterReceiver(uploadReceiver);
            unregisterReceiver(loginReceiver);
            unregisterReceiver(logoutReceiver);
        } catch (Exception ex) {
            LogUtil.e(tag, ex);
        }
        super.onDestroy();
    }

    private void initViews() {
        searchView = new SearchBar(currentActivity);
        searchView.hint = getResources().getString(R.string.vtag_search_text_hint);
        searchView.setCallback(searchCallback);
        searchView.findViews();
        handler = new Handler(new SearchHandlerCallback(this));

        listView = (XListView) findViewById(R.id.lv);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new SearchListListener(this));

        adapter = new ShowSearchAdapter(currentActivity, handler);
        adapter.showExtraInfo = false;

        photos = new ArrayList<ShowPhoto>();

        listView.setAdapter(adapter);
    }

    SearchBar.SearchBarCallback searchCallback = new SearchCallback(this);

    boolean loading = false;

    /**
     * reset only rewinds page. The request is dropped while another is in flight or when the
     * search bar keyword is empty, and the progress dialog appears only for a first load into an
     * empty list.
     */
    void loadData(boolean reset) {
        if (reset) {
            page = 0;
        }
        if (!loading && !TextUtils.isEmpty(searchView.getKeyword())) {
            if (photos.size() == 0) {
                showProgressDlg(getString(R.string.doing_and_wait));
            }
            loading = true;
            new SearchTask(this).execute();
        }
    }

    BroadcastReceiver loginReceiver = new LoginReceiver(this);
    BroadcastReceiver logoutReceiver = new LoginReceiver(this);

    private BroadcastReceiver gradeReceiver = new GradeReadyReceiver(this);

    private BroadcastReceiver uploadReceiver = new UploadReceiver(this);

    View.OnClickListener clickListener = new SearchClickListener(this);

}
