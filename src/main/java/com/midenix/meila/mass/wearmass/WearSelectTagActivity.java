/*
 * Lets the user pick wear tags from groups fetched from the server, starting from the tags passed
 * in the intent. onCreate copies those tags into selectedTags, builds the adapter around the
 * handler and that list, then posts message 0, which has the task controller start one
 * LoadTagsTask. On success the task refills sortList, gives it to the adapter and rebuilds the
 * container through refreshTagsView. A message with what 41 carrying a WearTag toggles that tag in
 * selectedTags by slug.
 */
package com.midenix.meila.mass.wearmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WearSortTagAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearSort;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WearSelectTagActivity extends BaseActivityGroup {

    /**
     * Groups from the last successful load; it is cleared and refilled only when a non-empty list
     * arrives, so a failed or empty load keeps what is already shown.
     */
    private List<WearSort> sortList;
    private WearSortTagAdapter tagAdapter;
    private LinearLayout tagsContainer;
    private TagTaskController taskController;
    private Button finishButton;
    private Handler uiHandler;
    private View.OnClickListener clickListener = new WearSelectTagClickListener(this);

    /**
     * The working selection, filled from the intent extra in onCreate and then changed in place by
     * the message callback's toggle.
     */
    List<WearTag> selectedTags = new ArrayList<WearTag>();

    /**
     * Stores the list under "data", the key onCreate reads back; the WearTag elements must be
     * serializable too for the extra to be written.
     */
    public static Intent getStartActIntent(Context context, ArrayList<WearTag> selectedWearTags) {
        Intent intent = new Intent(context, WearSelectTagActivity.class);
        intent.putExtra("data", selectedWearTags);
        return intent;
    }
    

    /**
     * 返回遍历的是否存在的index,不存在返回-1 
     */
    public static int isSelectedTag(List<WearTag> list, WearTag wearTag) {
        int result = -1;
        int size = 0;
        if (wearTag != null && wearTag.slug != null && list != null && (size = list.size()) > 0) {
            for (int i = 0; i < size; i++) {
                WearTag tempWearTag = list.get(i);

                if (tempWearTag != null && wearTag.slug.equals(tempWearTag.slug)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_tag_select);
        uiHandler = new Handler(new TagMessageCallback());
        taskController = new TagTaskController();
        sortList = new ArrayList<WearSort>();
        List<WearTag> list;
        if(getIntent()!=null){
            if((list = (List<WearTag>) getIntent().getSerializableExtra("data"))!=null){
                selectedTags.clear();
                selectedTags.addAll(list);
            }
        }
        tagAdapter = new WearSortTagAdapter(currentActivity, uiHandler, selectedTags);
        initViews();
        // The message is only queued, so the load starts after onCreate returns, with views and
        // adapter in place.
        uiHandler.sendEmptyMessage(0);
    }

    private void initViews() {
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header);
        headerLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        TextView title_tv = ((TextView) headerLayout.findViewById(R.id.title_tv));
        title_tv.setText("选择标签");

        finishButton = (Button) headerLayout.findViewById(R.id.right_btn);
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setText("完成");
        finishButton.setOnClickListener(clickListener);

        ScrollView normalScroll = (ScrollView) findViewById(R.id.sv_nail_tag);

        tagsContainer = (LinearLayout) findViewById(R.id.tags_parent);
    }

    /**
     * A task that has not finished is cancelled, and a cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so its result never reaches this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (taskController != null)
            taskController.cancelAllTask();
        super.onDestroy();
    }

    class TagMessageCallback implements Handler.Callback {

        private void triggerLoad() {
            if (taskController != null)
                taskController.getAllTagTask();
        }

        /**
         * Runs on the main thread; returning false lets the Handler's own handleMessage run after
         * this callback as well.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    triggerLoad();
                    break;
                // toggles the tag in the selection
                case 41:
                    // A tag whose slug is already selected is removed at that index, and any other
                    // is appended. Example: with selected slugs [a, c], c gives index 1 and leaves
                    // [a], while b gives -1 and leaves [a, c, b].
                    WearTag wearTag = (WearTag) msg.obj;
                    int index = isSelectedTag(selectedTags, wearTag);
                    if (index != -1) {
                        if (index < selectedTags.size() && index >= 0) {
                            selectedTags.remove(index);
                        }
                        LogUtil.d("<<<<<<<<<>>>>>>>>>>>", "mSelectTagList.size():" + selectedTags.size());
                    } else {
                        selectedTags.add(wearTag);
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Keeps at most one LoadTagsTask in flight through running, which handleResult clears on
     * completion and cancelGetAllTagTask clears on cancel.
     */
    class TagTaskController {
        private LoadTagsTask task;
        private boolean running = false;

        public TagTaskController() {}

        public void cancelAllTask() {
            cancelGetAllTagTask();
        }

        public void setGetAllTagRunning(boolean run) {
            running = run;
        }

        public void getAllTagTask() {
            if (!running) {
                running = true;
                task = new LoadTagsTask();
                task.execute(new Void[0]);
            }
        }

        /**
         * running is cleared in any case, but the task is cancelled, with interruption, and
         * dropped only if it has not finished.
         */
        public void cancelGetAllTagTask() {
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }

    }

    /**
     * 刷新标签ui
     */
    public void refreshTagsView(){
        // Rebuilds the whole container: old children are removed and the adapter makes a fresh
        // view for each group index, never past its own count. Example: 3 groups and a count of 3
        // give 3 views.
        if(sortList != null && sortList.size()>0) {
            tagsContainer.removeAllViews();
            for (int i = 0; i < sortList.size(); i++) {
                if (tagAdapter != null && i<tagAdapter.getCount()) {
                    View view = tagAdapter.getView(i, null, null);
                    tagsContainer.addView(view);
                }
            }
        }

    }

    /**
     * The progress dialog shown before the fetch is dismissed by onGetAllTagTaskComplete on both
     * the success and the failure path.
     */
    class LoadTagsTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            showProgressDlg(getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchAllTags(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected ServerResult fetchAllTags(Void... params) {
            ServerResult result = null;
            try {
                result = ServerApi.getAllWearStyleList();
            } catch (Exception e) {
                // Any exception is logged and turned into an empty ServerResult, so the main
                // thread gets a result object instead of the exception.
                LogUtil.d(tag, e.getMessage());
                result = new ServerResult();
            }
            return result;
        }

        protected void handleResult(ServerResult result) {
            // Clearing running here lets the controller start another load; without it, every
            // later getAllTagTask call would be ignored.
            onGetAllTagTaskComplete(result);
            taskController.setGetAllTagRunning(false);
            super.onPostExecute(result);
        }

        public void onGetAllTagTaskComplete(ServerResult result) {
            // Success needs ret 0 and a non-null obj, which is cast to a list of WearSort. Any
            // other result shows the server's msg, or the timeout string when there is none.
            if (result != null && result.ret == 0 && result.obj != null) {
                List<WearSort> list = (List<WearSort>) result.obj;
                if (list != null && list.size() > 0) {
                    sortList.clear();
                    sortList.addAll(list);
                    tagAdapter.setDataList(sortList);
                    tagAdapter.notifyDataSetChanged();
                    refreshTagsView();
                }
            } else {
                LogUtil.e(tag, "get userlist failed");
                if (result == null || TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                else
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
            }
            currentActivity.dismissProgressDlg();
        }

    }

}
