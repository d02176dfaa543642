/*
 * Lists a topic's comments under one header row, reading them straight from the Topic held in the
 * base adapter. The row count can be cut short at clickedPosition. getView maps list positions to
 * comment indexes by subtracting commentOffset.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LinkParser;
import com.midenix.meila.widget.AddImageGridHelper;

@Deprecated
public class HuatiCommentAdapter extends BaseTopicDetailAdapter {
    /**
     * Number of header rows before the first comment; commentOffset copies it and is what getView
     * subtracts.
     */
    int headerCount;
    int commentOffset;

    public HuatiCommentAdapter(BaseActivityGroup act, Topic topic, TopicDetailCallback cb, boolean isBought) {
        this.headerCount = 1;
        this.commentOffset = this.headerCount;
        this.topic = topic;
        this.activity = act;
        this.imageLoader = new BitmapManager();
        this.callback = cb;
        this.flagUnused = isBought;
        this.gridImageSetter = new AddImageGridHelper(act, false);
        this.urlParser = new LinkParser();
        this.vbookViewFactory = new TopicVideoAdapter(act);
        this.huatiItemViewFactory = new HuatiListAdapter(act, null, this.imageLoader, new UserClickForwarder(this, act), HuatiListAdapter.ListFilter.not_img);
        this.vbookViewFactory = new TopicVideoAdapter(act);
        this.displayMetrics = act.getResources().getDisplayMetrics();
        init();
    }

    @Override
    public int getCount() {
        if (this.topic == null) {
            return 0;
        }
        if (this.topic.pinglunList == null) {
            return this.headerCount;
        }
        int q = this.topic.pinglunList.size() + this.headerCount;
        // A clickedPosition inside the list ends it after that row: 10 comments give q = 11, and
        // clickedPosition 3 yields 4 rows, the header plus comments 0 to 2.
        if (this.clickedPosition < 0 || q <= this.clickedPosition) {
            return q;
        }
        return this.clickedPosition + 1;
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    /**
     * Takes a raw index into pinglunList, without the header offset, and returns null for a
     * missing topic, a missing list or an out-of-range index.
     */
    public TopicComment getPinlun(int position) {
        if (this.topic == null || this.topic.pinglunList == null || position < 0 || position >= this.topic.pinglunList.size()) {
            return null;
        }
        return this.topic.pinglunList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getCommentDetailForHuatiHeaderView(convertView);
        }
        TopicComment item = this.topic.pinglunList.get(position - this.commentOffset);
        // The final flag is true when the comment's author slug equals the topic author's slug;
        // position 3 maps to comment index 2.
        return getCommentView(this.activity, convertView, position, item, item.user.slug.equals(this.topic.user.slug));
    }

    public void notifyDataSetChanged(Topic topic) {
        this.topic = topic;
        super.notifyDataSetChanged();
    }
}
