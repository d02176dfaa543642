/*
 * Feeds topic comments to the inherited rendering of BaseTopicDetailAdapter. The constructor fills
 * the base class's collaborators and then calls init. getView passes each comment to
 * getCommentView with a flag for whether to draw it as the author's. The comment list is held by
 * reference, so the screen's later changes show after notifyDataSetChanged.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LinkParser;
import com.midenix.meila.widget.AddImageGridHelper;

import java.util.List;

/**
 * A topic's comments, a row each as the topic page draws them (with their replies), from a list
 * that the screen fills. On one's own topic, one's own comments are drawn as the author's.
 */
public class PinglunListAdapter extends BaseTopicDetailAdapter {
    private List<TopicComment> comments;
    private boolean isOwnHuati;

    public PinglunListAdapter(BaseActivityGroup act, List<TopicComment> comments, TopicDetailCallback cb, boolean isOwnHuati) {
        this.activity = act;
        this.comments = comments;
        this.callback = cb;
        this.isOwnHuati = isOwnHuati;
        this.imageLoader = new BitmapManager();
        this.gridImageSetter = new AddImageGridHelper(act, false);
        this.urlParser = new LinkParser();
        this.vbookViewFactory = new TopicVideoAdapter(act);
        this.huatiItemViewFactory = new HuatiListAdapter(act, null, this.imageLoader, new UserClickForwarder(this, act), HuatiListAdapter.ListFilter.not_img);
        this.displayMetrics = act.getResources().getDisplayMetrics();
        // Called last, once every inherited field above has been assigned.
        init();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the TopicComment itself, not its position.
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicComment item = comments.get(position);
        // On one's own topic, a comment whose user is the local user gives byAuthor true; a
        // comment with a null user is never drawn as the author's.
        boolean byAuthor = isOwnHuati && item.user != null && item.user.isLocalUser();
        return getCommentView(activity, convertView, position, item, byAuthor);
    }
}
