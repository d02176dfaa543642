/*
 * Applies a broadcast like change to the open video detail screen. The intent carries a Praise
 * under "data" and a slug under "slug", and only a broadcast for the video shown is used. The
 * keyboard's like button takes is_like. The info bar gets fresh show data whose like_count comes
 * from the broadcast, not from the loaded detail.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.HuatiInfoViewDarShowData;
import com.midenix.meila.bean.Praise;

class VideoDetailPraiseReceiver extends BroadcastReceiver {
    final VideoDetailActivity activity;

    VideoDetailPraiseReceiver(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Praise p = (Praise) intent.getSerializableExtra("data");
            String slug = intent.getStringExtra("slug");
            if (activity.videoSlug != null && activity.videoSlug.equals(slug)) {
                if (activity.videoDetail != null && activity.videoDetail.like_info != null) {
                    activity.videoDetail.like_info.is_liked = p.is_like;
                    activity.keyBoard.reSetPraise(activity.videoDetail.like_info.is_liked, true);
                }
                HuatiInfoViewDarShowData data = new HuatiInfoViewDarShowData(activity.videoDetail);
                data.like_count = p.like_count;
                activity.huatiCommentAdapter.setShowInfo(data);
            }
        }
    }
}
