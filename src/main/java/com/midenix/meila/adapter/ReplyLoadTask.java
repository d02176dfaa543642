/*
 * Loads and pages a comment's replies off the main thread. The first run fetches the comment
 * detail from the video or topic endpoint and caches its reply list as the container's tag. Later
 * runs skip the request and reuse that tag. Each run then widens the visible slice by up to 20
 * replies, keeping the running count in the adapter's shared headerCount, and rebinds the
 * container through bindReplies.
 */
package com.midenix.meila.adapter;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;

import java.util.List;

class ReplyLoadTask extends AsyncTask<Void, Void, ServerResult> {
            final ReplyExpandClickListener listener;

            ReplyLoadTask(ReplyExpandClickListener listener) {
                this.listener = listener;
            }

            @Override
            protected void onPreExecute() {
                // Swaps the arrow for a progress drawable; the arrow is put back only in the
                // branch where a non-null result arrives.
                listener.imageView.setImageResource(R.drawable.pull_progress);
            }

            @Override
            protected ServerResult doInBackground(Void... params) {
                // replies already cached on the group, nothing to load
                if (listener.group.getTag() != null) {
                    return null;
                }

                if(listener.adapter.fromVideo){
                    // Video comments are read back from result.obj and topic comments from
                    // result.obj2, matching the same fromVideo branch in onPostExecute.
                    return ServerApi.getVideoCommentDetail(listener.comment.slug);
                }else{
                    return ServerApi.getHuatiAndPinglun(listener.comment.slug);
                }
            }

            @Override
            protected void onPostExecute(ServerResult result) {
                super.onPostExecute(result);
                List<HuatiPinglunHuifu> page = null;
                if (result != null) {
                    listener.imageView.setImageResource(R.drawable.feed_icon_arrow_down);
                    TopicComment detail = null;
                    if(listener.adapter.fromVideo){
                        detail= (TopicComment) result.obj;
                    }else{
                        detail = (TopicComment) result.obj2;
                    }
                    if (detail != null && detail.replies != null && detail.replies.size() > 0) {
                        page = detail.replies;
                        listener.group.setTag(page);
                    }
                } else {
                    // A null result means the request was skipped because of the cached tag, or
                    // that the call returned nothing; in both cases the cached list is used if one
                    // exists.
                    if (listener.group.getTag() != null) {
                        page = (List<HuatiPinglunHuifu>) listener.group.getTag();
                    }
                }

                if (page != null) {
                    int total = page.size();
                    // round the shown count down to a full page of 20, then show one more page
                    int currentReplyCount = listener.adapter.headerCount - listener.adapter.headerCount % 20;
                    // Example: a headerCount of 25 rounds to 20, so diff = min(total, 40). With 35
                    // replies all 35 show and has_more_replies becomes false; with 50 replies 40
                    // show and it becomes true.
                    int diff = Math.min(total, currentReplyCount + 20);
                    listener.adapter.headerCount = diff;
                    // subList returns a view over the cached list rather than a copy.
                    listener.comment.replies = page.subList(0, listener.adapter.headerCount);
                    if(total <= listener.adapter.headerCount) {
                        listener.comment.has_more_replies = false;
                    }
                    else {
                        listener.comment.has_more_replies = true;
                    }
                    listener.adapter.bindReplies(listener.group, listener.comment);
                }
            }
        }
