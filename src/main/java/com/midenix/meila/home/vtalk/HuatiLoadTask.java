/*
 * Loads the huati detail in two phases. onPreExecute calls ServerApi.getHuati with an extra true
 * argument on the main thread and, if that yields a Topic, shows it at once; doInBackground then
 * calls getHuati without that flag and onPostExecute replaces the view with the fresh Topic or
 * shows an error state. Fields on the activity such as dataInited, listPosition and topicLoaded
 * carry state between the phases and across reloads.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MeilaTopicKeyBoard;

class HuatiLoadTask extends AsyncTask<Void, Void, ServerResult> {
    private final TopicDetailActivity activity;

    HuatiLoadTask(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return loadHuati(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onHuatiLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 先读取本地缓存
        try {
            // Runs on the UI thread before the background request; any exception here is only
            // logged, so the background load still runs.
            ServerResult result = ServerApi.getHuati(activity.huatiSlug,
                    activity.searchSource, activity.listPosition, true);
            // listPosition is sent once and then zeroed, e.g. a page opened at position 5 sends 5
            // here and 0 in loadHuati.
            activity.listPosition = 0;
            if (result != null && result.ret == 0 && result.obj != null) {
                activity.huati = (Topic) result.obj;
                activity.setLastGetDataTime();
            } else {
                // The loading dialog appears only when this read gave no Topic and dataInited is
                // true; onHuatiLoaded clears dataInited after each load and
                // TopicReloadClickListener sets it again.
                if (activity.dataInited) {
                    activity.showProgressDlg(activity.getString(R.string.loading), true);
                }
            }
            // When the read failed, activity.huati keeps its earlier value; the slug check keeps a
            // topic without a slug from being shown.
            if (activity.huati != null && !TextUtils.isEmpty(activity.huati.slug)) {
                LogUtil.i("TopicDetailActivity", "trialSlug:" + activity.huati.trialSlug);
                activity.updateEditState(3);
                activity.setTopicData(activity.huati);  // 设置本地数据
            }
        } catch (Exception e) {
            LogUtil.e("TopicDetailActivity", e.getMessage());
        }
    }

    protected ServerResult loadHuati(Void... params) {
        return ServerApi.getHuati(activity.huatiSlug, activity.searchSource, activity.listPosition);
    }

    protected void onHuatiLoaded(ServerResult result) {
        super.onPostExecute(result);

        activity.dataInited = false; // 表示已经取过一次数据,重新加载不再执行loading
        activity.listPosition = 0;
        // Success needs ret 0 and a non-null obj; netBroken still counts as success and only adds
        // a toast.
        if (result != null && result.ret == 0 && result.obj != null) {
            if (result.netBroken) {// 网络差
                ToastUtil.displayToastCenter(activity.currentActivity,
                        R.string.connect_time_out);
            }
            Topic topic = (Topic) result.obj;
            // 更改分享按钮的ui 设置
            if (topic != null && !TextUtils.isEmpty(topic.snapshot_url)) { // 显示全部（长图）分享按钮
                activity.showAllSnapshotShareButton();
            } else { // 不显示全部（长图）分享按钮
                activity.hideAllSnapshotShareButton();
            }
            if (topic != null) {
                LogUtil.i("TopicDetailActivity", "trialSlug:" + topic.trialSlug);
            }

            activity.updateViewsForState(false, -1);
            activity.topicLoaded = true; // 加载过真实的话题在刷新情况下会回调null，所以不要显示空话题界面
            activity.setTopicData((Topic) result.obj);
            activity.updateEditState(3);//刷新完话题内容后也要刷新编辑下当前状态。
            activity.resetReplyOkBtn(false);
            activity.topicKeyBoard.setReplyState(MeilaTopicKeyBoard.ReplyState.none);//系统刷新回复状态

            // 更新加精button, check "is_top_vtalk_user"
            if (activity.huati != null && activity.huati.is_top_vtalk_user) {
                if (activity.getChooseShareBar().getButton("加精") == null)
                    activity.getChooseShareBar().addButton(activity.buildBestItem(activity.huati));
            } else { // 删除加精button
                activity.getChooseShareBar().removeButton("加精");
            }

            // 读取小组话题信息
            activity.loadCircleInfo();
        } else {
            // 显示被删除的提示
            if (result != null && result.ret == 20601) { // 话题已被删除
                activity.huatiDeleted = true;
                activity.dismissProgressDlg();
                activity.updateViewsForState(true, 1);
            } else { // 一般性错误提示
                activity.dismissProgressDlg();
                if (!activity.topicLoaded) { // 加载过真实的话题在刷新情况下会回调null，所以不要显示空话题界面
                    activity.updateViewsForState(true, 0);
                }
            }
        }
    }
}
