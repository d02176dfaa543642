package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Huati;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.List;

/**
 * Rows of topics (Huati): the author's head icon and name, the title, and the visit and comment
 * counts. The list is the caller's own, read at each bind, so the caller only has to call
 * notifyDataSetChanged after changing it.
 */
public class HuatiAdapter extends BaseAdapter {
    private BaseActivityGroup activity;
    private List<Huati> huatis;

    public HuatiAdapter(BaseActivityGroup activity, List<Huati> huatis) {
        this.activity = activity;
        this.huatis = huatis;
    }

    @Override
    public int getCount() {
        return huatis == null ? 0 : huatis.size();
    }

    @Override
    public Huati getItem(int position) {
        return huatis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HuatiHolder holder;
        if (convertView == null || convertView.getId() != R.id.item_huatilist_listitem) {
            convertView = View.inflate(activity, R.layout.item_huatilist_listitem, null);
            holder = new HuatiHolder();
            holder.headIcon = (UserHeadIconView) convertView.findViewById(R.id.iv_head_icon);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.visitCount = (TextView) convertView.findViewById(R.id.tv_visit_count);
            holder.commentCount = (TextView) convertView.findViewById(R.id.tv_participate_count);
            convertView.setTag(holder);
        } else {
            holder = (HuatiHolder) convertView.getTag();
        }
        Huati huati = getItem(position);
        holder.title.setText(TextUtils.isEmpty(huati.title) ? huati.summary : huati.title);
        if (huati.user != null) {
            holder.headIcon.setVisibility(View.VISIBLE);
            holder.headIcon.setUser(huati.user);
            holder.userName.setText(huati.user.nickname);
        } else {
            holder.headIcon.setVisibility(View.GONE);
            holder.userName.setText("");
        }
        holder.visitCount.setText(String.valueOf(huati.visit_count));
        holder.commentCount.setText(String.valueOf(huati.comment_count));
        return convertView;
    }

    class HuatiHolder {
        UserHeadIconView headIcon;
        TextView title;
        TextView userName;
        TextView visitCount;
        TextView commentCount;
    }
}
