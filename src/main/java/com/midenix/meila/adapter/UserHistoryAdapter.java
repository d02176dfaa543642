/*
 * Supplies rows for a chat history list, one per conversation partner. Each row shows the
 * partner's head icon, an optional recommendation-source icon, the nickname, the latest message, a
 * time label and an unread badge. getView delegates to the static getUserItemView, which takes the
 * activity and item as arguments, so it needs no adapter instance. Rows are recycled through a
 * HistoryItemHolder tag, and each bind sets a fresh HistoryUserClickListener on the head icon, so
 * a reused row opens the user it now shows.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ChatHistoryItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.List;

public class UserHistoryAdapter extends BaseAdapter {

    private BaseActivityGroup activity;
    private List<ChatHistoryItem> historyItems;

    public UserHistoryAdapter(BaseActivityGroup activity, List<ChatHistoryItem> hitems) {
        this.activity = activity;
        historyItems = hitems;
    }

    static class HistoryItemHolder {
        private UserHeadIconView headIcon;
        private ImageView snsFromIcon;
        private TextView nameText;
        private TextView timeText, contentText;

        private TextView numText;
    }

    @Override
    public int getCount() {
        // A null history list counts as empty.
        return historyItems == null ? 0 : historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getUserItemView(activity, position, convertView, parent, historyItems.get(position));
    }

    /**
     * 获取一个用户信息子view
     */
    public static View getUserItemView(final BaseActivityGroup context, int position, View v, ViewGroup parent, final ChatHistoryItem item) {
        HistoryItemHolder holder = null;
        if (v == null) {
            holder = new HistoryItemHolder();
            // Inflating against the parent with attachToRoot false keeps the parent's layout
            // params without adding the row to the parent.
            v = LayoutInflater.from(context).inflate(R.layout.item_chat_history, parent, false);
            holder.headIcon = (UserHeadIconView) v.findViewById(R.id.user_header_icon_iv);
            holder.snsFromIcon = (ImageView) v.findViewById(R.id.user_sns_from_iv);
            holder.nameText = (TextView) v.findViewById(R.id.user_name_tv);
            holder.timeText = (TextView) v.findViewById(R.id.time_tv);
            holder.contentText = (TextView) v.findViewById(R.id.content_tv);
            holder.numText = (TextView) v.findViewById(R.id.num_tv);
            v.setTag(holder);
        } else {
            // Unlike the club adapters, there is no fallback here: a recycled view must already
            // carry a HistoryItemHolder tag.
            holder = (HistoryItemHolder) v.getTag();
        }

        // A null item leaves a recycled row showing whatever it last held.
        if (item != null) {
            holder.headIcon.setUser(item.user, 1);
            HistoryUserClickListener historyUserClickListener = new HistoryUserClickListener(item, context);
            holder.headIcon.setOnClickListener(historyUserClickListener);// 点击头像，跳到该用户页面

            // 推荐来源图标
            if (item.user.getRecommendIconRes() == 0) {
                holder.snsFromIcon.setVisibility(View.GONE);
            } else {
                // Visibility is set on both branches because a recycled row may have hidden the
                // icon for an earlier user.
                holder.snsFromIcon.setVisibility(View.VISIBLE);
                holder.snsFromIcon.setImageResource(item.user.getRecommendIconRes());
            }
            TextHelper.setText(holder.nameText, item.user.nickname, context, false, -1, 0);
            TextHelper.setText(holder.contentText, item.latest_chat_content, context, false, -1, 0);
            String time = null;
            // The time label has three cases: a time from today shows just hour and minute, one
            // from yesterday shows a fixed label, and anything older uses DateUtils.getSimple.
            if (DateUtils.isToday(item.latest_chat_time)) {
                time = DateUtils.getJustHourMinute(DateUtils.parseDate(item.latest_chat_time));
            } else if (DateUtils.isYesterday(item.latest_chat_time)) {
                time = "\u6628\u5929";
            } else {
                time = DateUtils.getSimple(item.latest_chat_time);
            }
            // An empty label hides the time view instead of leaving a blank gap.
            if (TextUtils.isEmpty(time)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(time);
            }
            if (item.unread_count > 0) {
                holder.numText.setVisibility(View.VISIBLE);
                // Counts above 99 keep their full value and add a plus sign, e.g. 150 becomes
                // "150+", and 7 stays "7". A zero or negative count hides the badge.
                holder.numText.setText(item.unread_count > 99 ? (item.unread_count + "+") : ("" + item.unread_count));
            } else {
                holder.numText.setVisibility(View.GONE);
            }
        }
        return v;
    }
}
