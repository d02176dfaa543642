/*
 * Builds a recommended-user row: title, description and a grid of user avatars backed by a
 * UserAdapter, with the whole row clickable. DiscoverHomeAdapter supplies the item through the
 * four-argument getView, while the standard getView reads this adapter's own list. Grid padding
 * and spacing are derived from the screen width for four columns when a row view is first
 * inflated.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageLoadingBaseAdapter;
import com.midenix.meila.bean.UserActionInfo;

import java.util.List;

/**
 * 推荐达人adapter
 * 
 */
public class UserItemAdapter extends ImageLoadingBaseAdapter {

    private List<UserActionInfo> items;
    Activity context;

    public UserItemAdapter(Activity context) {
        this.context = context;
    }

    public void setDataList(List<UserActionInfo> items) {
        this.items = items;
    }

    public void clearData() {
        this.items = null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, items.get(position));
    }

    public View getView(int position, View convertView, ViewGroup parent, UserActionInfo info) {
        // The width left after four avatar columns and one extra fixed margin is cut into five
        // gaps (left, three spacings, right); e.g. 1080 px minus 4 × 200 and 30 leaves 250, giving
        // 50.
        int horizontalPadding = (MeilaApplication.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.px_136_w750) * 4 - context.getResources().getDimensionPixelSize(R.dimen.px_20_w750)) / 5;
        UserHolder holder = null;
        // The holder is reused only when the recycled view carries the expected id; otherwise a
        // new row view is inflated.
        if (convertView != null && convertView.getId() == R.id.item_discover_export_user) {
            holder = (UserHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_discover_user, null);
            holder = new UserHolder();
            holder.userAvatars = new UserAdapter(context);
            holder.gridView = (GridView) convertView.findViewById(R.id.gv_topic_imgs);
            holder.gridView.setPadding(horizontalPadding, 0, horizontalPadding, context.getResources().getDimensionPixelSize(R.dimen.px_44_w750));
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.gridView.setHorizontalSpacing(horizontalPadding);
            holder.gridView.setAdapter(holder.userAvatars);
            holder.clickView = convertView.findViewById(R.id.v_click_view);
            convertView.setTag(holder);
        }

        if (info != null) {
            holder.titleView.setText(info.title);
            holder.descView.setText(info.desc);
            holder.userAvatars.setDataList(info.users);
            holder.userAvatars.notifyDataSetChanged();
        }

        // Rebuilt on every bind so a recycled row opens its current user item; a null item makes
        // taps do nothing.
        UserItemClickListener clickListener=new UserItemClickListener(this, info);
        holder.clickView.setOnClickListener(clickListener);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    class UserHolder {
        private GridView gridView;
        private UserAdapter userAvatars;
        private TextView titleView;
        private TextView descView;
        private View clickView;
    }
}
