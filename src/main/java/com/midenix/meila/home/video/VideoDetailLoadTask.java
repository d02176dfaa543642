/*
 * Loads one video's detail off the main thread and applies it to a VideoDetailActivity. The
 * request reads activity.videoSlug when the task runs. On the main thread, handleVideoDetail fills
 * intro, author, praise and collect state and keeps share parameters and recommendations. It then
 * starts the first comment page, optionally scrolls to the top, and closes the progress dialog
 * opened in onPreExecute. A failed first load shows a blank page; a failed later one shows only a
 * toast.
 */
package com.midenix.meila.home.video;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.RecommendVideo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.VideoDetail;
import com.midenix.meila.util.ToastUtil;

class VideoDetailLoadTask extends AsyncTask {

    final VideoDetailActivity activity;
    final boolean scrollAfterLoad;

    VideoDetailLoadTask(VideoDetailActivity activity, boolean scrollAfterLoad) {
        super();
        this.activity = activity;
        this.scrollAfterLoad = scrollAfterLoad;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestVideoDetail();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVideoDetail((ServerResult) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDlg();
    }

    protected ServerResult requestVideoDetail(Void... param) {
        return ServerApi.getVideoDetail(activity.videoSlug);
    }

    protected void handleVideoDetail(ServerResult ret) {
        super.onPostExecute(ret);

        // ret 0 means success; obj, obj2 and obj3 are read separately, so share parameters and
        // recommendations are taken even when obj is null.
        if (ret != null && ret.ret == 0) {
            if (ret.obj != null) {
                activity.contentLayout.showBlank(false);
                // playPrompted marks that a detail has been shown once, so later failures toast
                // instead of blanking the page.
                activity.playPrompted = true;
                activity.keyBoard.enableTalk(true);
                activity.videoDetail = (VideoDetail) ret.obj;
                if (activity.videoDetail != null) {
                    activity.changeCollectBtnStatus(activity.videoDetail.is_collected);
                }
                if (activity.videoDetail.like_info != null) {
                    activity.keyBoard.reSetPraise(activity.videoDetail.like_info.is_liked, true);
                }
                activity.refreshIntro();
                activity.refreshAuthor();
            } else {
                ToastUtil.displayToastCenter(activity.currentActivity,
                        ret != null && !TextUtils.isEmpty(ret.msg) ?
                                ret.msg : "获取视频信息失败");
            }
            if (ret.obj2 != null && ret.obj2 instanceof ShareParams) {
                activity.shareParams = (ShareParams) ret.obj2;
            }
            // Without obj3, the recommendation from an earlier load is kept.
            if (ret.obj3 != null) {
                activity.recommendVideo = (RecommendVideo) ret.obj3;
            }
        } else {
            if (!activity.playPrompted) {
                // measure(0, 0) asks for an unspecified size, so the bar reports its natural
                // height, which becomes the blank page's top margin.
                activity.floatActionBar.measure(0, 0);
                activity.contentLayout.setMarginTop(activity.floatActionBar.getMeasuredHeight());
                activity.contentLayout.showBlank(true);
            } else {
                ToastUtil.displayToastCenter(activity.currentActivity, ret != null && !TextUtils.isEmpty(ret.msg) ?
                        ret.msg : "获取视频信息失败");
            }
        }

        // The steps from here run on success and on failure alike.
        activity.refreshDetail();
        if (activity.recommendVideo != null && activity.recommendVideo.videos != null &&
                activity.recommendVideo.videos.size() > 0) {
            activity.recommendAdapter.setList(activity.recommendVideo.videos);
            activity.recommendAdapter.setIsNeedFooter(activity.recommendVideo.has_more, activity.recommendVideo.title);
            activity.commentAdapter.notifyDataSetChanged();
        }

        // load comments
        activity.loadComments(0);

        if (scrollAfterLoad)
            activity.scrollToTop();

        activity.dismissProgressDlg();
    }
}
