/*
 * Shows the replies under a comment as rows of the form "name, connector, replied-to name:
 * content". getView delegates to the static getHuatiPinglunHuifuView, which any Activity can call
 * to build or rebind a single row, reusing a view holder kept in the view's tag. Tapping either
 * name opens that user's profile. notifyDataSetChanged(List) swaps the list before refreshing.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class HuatiPinglunHuifuAdapter extends BaseAdapter {
    BaseActivityGroup activity;
    com.midenix.meila.image.BitmapManager imageLoader;
    BitmapCoder.ImageCallback imageLoadListener;
    List<HuatiPinglunHuifu> huifuList;
    BaseTopicDetailAdapter.TopicDetailCallback callback;

    /**
     * Caches the four TextViews of one row so that a recycled row skips findViewById.
     */
    public static class HuifuViewHolder {
        TextView contentView;
        TextView name1View;
        TextView name2View;
        TextView replyView;
    }

    public HuatiPinglunHuifuAdapter(BaseActivityGroup act, List<HuatiPinglunHuifu> data, com.midenix.meila.image.BitmapManager imageLoader, BaseTopicDetailAdapter.TopicDetailCallback cb) {
        this.imageLoadListener = new HuatiImageLoadListener(this);
        this.huifuList = data;
        this.activity = act;
        this.imageLoader = imageLoader;
        this.callback = cb;
    }

    @Override
    public int getCount() {
        return this.huifuList == null ? 0 : this.huifuList.size();
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no null check on huifuList here; getCount returns 0 for a null list, so rows
        // are requested only once a list is set.
        return getHuatiPinglunHuifuView(this.activity, this.huifuList.get(position), convertView);
    }

    public static View getHuatiPinglunHuifuView(Activity act, HuatiPinglunHuifu huifu, View view) {
        HuifuViewHolder huifuViewHolder;
        // A view is reused only when its id matches the reply row layout; any other view is
        // replaced by a fresh inflation and a new holder.
        if (view == null || view.getId() != R.id.item_huatidetail_huifu) {
            view = View.inflate(act, R.layout.item_huatidetail_huifu, null);
            huifuViewHolder = new HuifuViewHolder();
            huifuViewHolder.contentView = (TextView) view.findViewById(R.id.content_tv);
            huifuViewHolder.name1View = (TextView) view.findViewById(R.id.name1_tv);
            huifuViewHolder.replyView = (TextView) view.findViewById(R.id.reply_tv);
            huifuViewHolder.name2View = (TextView) view.findViewById(R.id.name2_tv);
            view.setTag(huifuViewHolder);
        } else {
            huifuViewHolder = (HuifuViewHolder) view.getTag();
        }
        // A null reply or a null user returns the view as it is, without rebinding, so a recycled
        // row keeps its earlier text.
        if (!(huifu == null || huifu.user == null)) {
            String nickname = huifu.user.nickname;
            String connector = act.getResources().getString(R.string.reply_wide);
            String replyName = "";
            boolean hasReplyInfo = false;
            // Without a complete reply target, connector becomes one space and replyName stays
            // empty, so the nickname Ann gives the prefix "Ann : ".
            if (huifu.reply_to == null || huifu.reply_to.slug == null || huifu.reply_to.user == null) {
                connector = " ";
            } else {
                hasReplyInfo = true;
                replyName = huifu.reply_to.user.nickname;
            }
            String replyContent = ((nickname + connector) + replyName) + ": ";
            SpannableString sp1 = new SpannableString(nickname);
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the span covers the whole nickname.
            sp1.setSpan(new ForegroundColorSpan(0), 0, nickname.length(), 17);
            huifuViewHolder.name1View.setText(sp1);
            huifuViewHolder.name1View.setOnClickListener(new HuifuUserClickListener(act, huifu));
            if (hasReplyInfo) {
                // A recycled row may have hidden these views for an earlier item
                huifuViewHolder.replyView.setVisibility(View.VISIBLE);
                huifuViewHolder.name2View.setVisibility(View.VISIBLE);
                SpannableString sp2 = new SpannableString(connector);
                sp2.setSpan(new ForegroundColorSpan(0), 0, connector.length(), 17);
                huifuViewHolder.replyView.setText(sp2);
                SpannableString sp3 = new SpannableString(replyName);
                sp3.setSpan(new ForegroundColorSpan(0), 0, replyName.length(), 17);
                huifuViewHolder.name2View.setText(sp3);
                huifuViewHolder.name2View.setOnClickListener(new HuifuReplyUserClickListener(act, huifu));
            } else {
                huifuViewHolder.replyView.setVisibility(View.GONE);
                huifuViewHolder.name2View.setVisibility(View.GONE);
            }
            int col1 = act.getResources().getColor(R.color.black_90);
            act.getResources().getColor(R.color.black_65);
            int col3 = act.getResources().getColor(R.color.black_40);
            SpannableString sp = new SpannableString(replyContent);
            // Spans index into replyContent. For Ann, the connector reply_wide and Bob, Ann's
            // range is 0 to 3, the connector runs from 3 to 3 plus its length, and Bob's range
            // follows it; the trailing ": " carries no span.
            sp.setSpan(new ForegroundColorSpan(col1), 0, nickname.length(), 17);
            sp.setSpan(new ForegroundColorSpan(col3), nickname.length(), (nickname + connector).length(), 17);
            // The replied-to name is coloured only when a reply target exists; without one its
            // range would be empty.
            if (hasReplyInfo) {
                sp.setSpan(new ForegroundColorSpan(col1), (nickname + connector).length(), (nickname + connector + replyName).length(), 17);
            }
            huifuViewHolder.contentView.setText(sp);
            TextHelper.setText(huifuViewHolder.contentView, huifu.content, act, true);
        }
        return view;
    }

    /**
     * Replaces the list reference before notifying, so the next getCount and getView read the new
     * data.
     */
    public void notifyDataSetChanged(List<HuatiPinglunHuifu> data) {
        this.huifuList = data;
        super.notifyDataSetChanged();
    }
}
