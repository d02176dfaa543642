/*
 * Shows a makeup compilation list. One request fetches a hot-tags section and a list of style
 * sections, and each becomes a sub-adapter inside one composite list adapter. onCreate builds the
 * views, binds the title-bar, blank-page and pull-to-refresh listeners, then loads; loadData
 * serves every trigger and is guarded by isLoading. hasLoadedData separates the first load, which
 * shows a loading dialog and a blank page on failure, from later loads, which keep the old list
 * and show a toast. onDestroy cancels a load that is still running.
 */
package com.midenix.meila.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HotTagsGridSectionAdapter;
import com.midenix.meila.adapter.MakeupStyleAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HotTagsUnit;
import com.midenix.meila.bean.MakeupShowItemUnit;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.TitleActionBar;

import java.util.List;

public class MakeupCompilationActivity extends BaseActivityGroup {
    private ListView listView;
    private MultiplicityAdapter compilationAdapter;
    private BlankRelativeLayout blankLayout;
    private AutoLoadListView autoLoadListView;
    private TitleActionBar titleActionBar;
    /**
     * Kept so that cancelLoad can stop a request that is still running.
     */
    private LoadCompilationTask loadTask;
    public final String tag2 = getClass().getSimpleName();

    /**
     * Set true after the first successful result and never reset here, so later loads skip the
     * dialog and fall back to a toast instead of the blank page.
     */
    private boolean hasLoadedData = false;
    private boolean isLoading = false;

    public static Intent getStartActIntent(Context c){
        Intent intent = new Intent(c, MakeupCompilationActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeup_compilation_layout);
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        titleActionBar = (TitleActionBar) findViewById(R.id.actionbar);
        autoLoadListView = (AutoLoadListView) findViewById(R.id.lv_product);
        listView = autoLoadListView.getRefreshableView();
        blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
        titleActionBar.setShowView(8);
        titleActionBar.setTitleText("妆容大全");

        compilationAdapter = new MultiplicityAdapter();
        listView.setAdapter(compilationAdapter);
        autoLoadListView.setFooterVisible(false);
    }

    private void bindListeners() {
        titleActionBar.setClickListener(new CompilationTitleBarListener(this));
        blankLayout.setOnBlankClickListener(new CompilationClickListener(this));
        autoLoadListView.setOnRefreshListener(new CompilationRefreshListener(this));
    }

    /**
     * Calls made while a request is running are ignored. isLoading is cleared in onPostExecute or
     * in cancelLoad.
     */
    final void loadData() {
        if (!isLoading) {
            isLoading = true;
            loadTask = new LoadCompilationTask();
            loadTask.execute();
        }
    }

    private void cancelLoad() {
        // The task reference is dropped only when a cancel is actually issued; a finished task
        // stays referenced.
        if (isLoading || loadTask != null) {
            isLoading = false;

            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                // cancel(true) may interrupt the background thread. A cancelled AsyncTask skips
                // onPostExecute, so views and flags are not touched after destroy.
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoad();
    }

    private class LoadCompilationTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!hasLoadedData) {
                showLodingDialog();
            }
        }

        @Override
        protected ServerResult doInBackground(Void... voids) {
            ServerResult result;
            // Any exception becomes an empty ServerResult, so a failure reaches onPostExecute as a
            // result object instead of breaking the background thread.
            try {
                result = ServerApi.getMakeupCompilationData();
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            super.onPostExecute(result);
            // The dialog, the loading flag and the pull-to-refresh state are reset for success and
            // failure alike.
            disLodingDialog();
            isLoading = false;
            autoLoadListView.onRefreshComplete();

            // Success needs ret 0 and at least one of the two payloads. For example, ret 0 with
            // both obj and obj2 null goes to the failure branch.
            if (result != null && result.ret == 0 && (result.obj != null || result.obj2 != null)) {
                hasLoadedData = true;
                blankLayout.showBlank(false);

                if (compilationAdapter != null) {
                    // Clearing first makes a reload replace the sections instead of adding a
                    // second copy.
                    compilationAdapter.clear();
                }

                if (result.obj != null) {
                    // obj holds the hot-tags section. It is added only when it has buttons, and it
                    // gets a header only when its title is non-empty.
                    HotTagsUnit hotTagsUnit = (HotTagsUnit) result.obj;

                    if (hotTagsUnit != null && hotTagsUnit.buttons != null && hotTagsUnit.buttons.size() > 0) {
                        HotTagsGridSectionAdapter hotTagsAdapter = new HotTagsGridSectionAdapter(currentActivity);
                        if (!TextUtils.isEmpty(hotTagsUnit.title)){
                            hotTagsAdapter.setIsNeedHeader(true);
                            hotTagsAdapter.setTitle(hotTagsUnit.title);
                        }
                        hotTagsAdapter.setData(hotTagsUnit.buttons);
                        hotTagsAdapter.notifyDataSetChanged();
                        compilationAdapter.addDataAdapter(hotTagsAdapter);
                    }
                }

                if (result.obj2 != null) {
                    // obj2 holds the style sections in order, and each one becomes its own
                    // adapter. Null or empty sections are skipped, so three sections with one
                    // empty give two adapters.
                    List<MakeupShowItemUnit> makeupShowItemUnits = (List<MakeupShowItemUnit>) result.obj2;

                    if (makeupShowItemUnits != null && makeupShowItemUnits.size() > 0) {
                        int count = makeupShowItemUnits.size();
                        for (int i = 0; i < count; i++) {
                            MakeupShowItemUnit unit = makeupShowItemUnits.get(i);
                            if (unit != null && unit.buttons != null && unit.buttons.size() > 0) {
                                MakeupStyleAdapter adapter = new MakeupStyleAdapter(currentActivity, unit.buttons);
                                if(!TextUtils.isEmpty(unit.title)){
                                    adapter.setIsNeedHeader(true);
                                    adapter.setHeaderTitle(unit.title);
                                }
                                compilationAdapter.addDataAdapter(adapter);
                            }
                        }
                    }
                }

                if (compilationAdapter != null) {
                    compilationAdapter.notifyDataSetChanged();
                }
            } else {
                // A failure before any success shows the blank page. Later failures keep the
                // current list and toast the server message, or a fallback string when the message
                // is empty.
                if (!hasLoadedData) {
                    blankLayout.showBlank(true);
                } else {
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        ToastUtil.displayToastCenter(currentActivity, result.msg);
                    } else {
                        ToastUtil.displayToastCenter(currentActivity, currentActivity.getResources().getString(R.string.get_const_failed));
                    }
                }
            }

        }
    }
}
