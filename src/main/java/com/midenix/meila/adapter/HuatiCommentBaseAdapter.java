/*
 * Shared base for comment adapters that fills a comment's attachment slot with one embedded item.
 * bindComment picks the first attached topic, else the first product, else the ware, else the
 * first video, but only where the subclass's isLouzhuLouceng returns true. It hides the slot when
 * none of these applies. The helper adapters built in the constructor serve only as view builders
 * for those items.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

public abstract class HuatiCommentBaseAdapter extends MeilaBaseAdapter {
    protected BaseActivityGroup activity;
    protected HuatiListAdapter huatiItemBuilder;
    private HuatiProductAdapter listHelper;
    /**
     * Poster slug passed to the constructor; WareReportCallback reports it with each ware click.
     */
    String slug;
    TopicVideoAdapter videoViewBuilder;

    public HuatiCommentBaseAdapter(BaseActivityGroup act, BitmapManager imageLoader, String posterSlug) {
        this.activity = act;
        this.slug = posterSlug;
        this.huatiItemBuilder = new HuatiListAdapter(act, null, imageLoader, null);
        // Product rows are built without the arrow header and without a footer.
        this.listHelper = new HuatiProductAdapter(act, true);
        this.listHelper.setNeedArrowHeader(false);
        this.listHelper.setIsNeedFooter(false);
        this.videoViewBuilder = new TopicVideoAdapter(act);
    }

    protected void bindComment(ViewGroup commentLayout, TopicComment comment) {
        bindComment(commentLayout, comment, false);
    }

    protected void bindComment(ViewGroup commentLayout, TopicComment comment, boolean readOnly) {
        // Old children are dropped first, so a reused layout never shows an earlier comment's
        // item; a null comment leaves the layout empty with its visibility unchanged.
        commentLayout.removeAllViews();
        if (comment != null) {
            commentLayout.setVisibility(View.VISIBLE);
            if (comment.vtalks == null || comment.vtalks.size() == 0) {
                if (comment.products == null || comment.products.size() == 0) {
                    if (comment.ware != null) {
                        WareListAdapter adapter = new WareListAdapter(this.activity);
                        adapter.setCallback(new WareReportCallback(this));
                        View wareView = adapter.getItemView(this.activity, 0, null, null, comment.ware, null, true);
                        // Only the ware row gets a right padding of px_20_w750.
                        wareView.setPadding(0, 0, this.activity.getResources().getDimensionPixelOffset(R.dimen.px_20_w750), 0);
                        commentLayout.addView(wareView);
                        wareView.setClickable(!readOnly);
                        return;
                    } else if (!isLouzhuLouceng() || comment.videos == null || comment.videos.size() == 0) {
                        commentLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        VideoListItem item = comment.videos.get(0);
                        View videoView = this.videoViewBuilder.getVideoView(null, item, true);
                        commentLayout.addView(videoView);
                        if (readOnly) {
                            videoView.setClickable(false);
                            return;
                        } else {
                            videoView.setOnClickListener(new CommentVideoClickListener(this, item));
                            return;
                        }
                    }
                }
                // Only the first product is shown; if it is null the slot stays visible but empty.
                SearchResultProduct prod = comment.products.get(0);
                if (prod != null) {
                    View v = this.listHelper.getItemView(this.activity, 0, null, null, prod.toProduct(), true);
                    commentLayout.addView(v);
                    v.setClickable(!readOnly);
                    return;
                }
                return;
            }
            Topic huati = comment.vtalks.get(0);
            // readOnly disables clicks; otherwise a tap opens that topic's detail page through
            // VtalkItemClickListener.
            View huatiLayout = this.huatiItemBuilder.getHuatiItemViewInsert(0, null, null, huati, true, true);
            if (readOnly) {
                huatiLayout.setClickable(false);
            } else {
                huatiLayout.setOnClickListener(new VtalkItemClickListener(this, huati));
            }
            commentLayout.addView(huatiLayout);
            return;
        }
    }

    /**
     * Lets subclasses decide whether video attachments appear in the slot.
     */
    public abstract boolean isLouzhuLouceng();
}
