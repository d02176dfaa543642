/*
 * Lists blacklisted users, binding each user's avatar, nickname, gender, age range and skin type
 * into a recycled row. Tapping the avatar or the remove label posts a message carrying the User to
 * the Handler given at construction, so the Handler's owner decides what happens.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单用户列表适配器
 */
public class BlacklistAdapter extends BaseAdapter {
    BaseActivityGroup activity;
    List<User> users;
    BitmapManager imageLoader;
    Handler handler;
    public User localUser;

    /**
     * Sets the data list first, so users is non-null even when list is null; the local user is
     * read once here.
     */
    public BlacklistAdapter(BaseActivityGroup p, List<User> list, Handler h) {
        setDataList(list);
        activity = p;
        handler = h;
        imageLoader = new BitmapManager();
        localUser = User.getLocalUser();
    }

    /**
     * Keeps the caller's list by reference; null becomes a fresh empty list, so getView can index
     * users without a null check.
     */
    public void setDataList(List<User> list) {
        if (list != null)
            users = list;
        else
            users = new ArrayList<User>();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the User; callers index the list to get the user.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getTopListItemView(position, convertView, null, users.get(position));
    }

    public View getTopListItemView(int position, View convertView, ViewGroup parent, User user) {
        BlacklistAdapter.BlacklistViewHolder holder;
        // Builds the holder once per inflated row and stores it as the tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_usermass_blacklist_manage, null);
            holder = new BlacklistAdapter.BlacklistViewHolder();
            holder.separator = convertView.findViewById(R.id.sep);
            holder.avatarView = ((ImageView) convertView.findViewById(R.id.img));
            holder.nameText = ((TextView) convertView.findViewById(R.id.name_tv));
            holder.infoText = ((TextView) convertView.findViewById(R.id.userinfo_tv));
            holder.sexText = (TextView) convertView.findViewById(R.id.sex_tv);
            holder.removeText = (TextView) convertView.findViewById(R.id.remove_black_tv);
            convertView.setTag(holder);
        } else {
            holder = (BlacklistAdapter.BlacklistViewHolder) convertView.getTag();
        }

        if (user != null) {
            holder.avatarView.setVisibility(View.VISIBLE);
            imageLoader.loadBitmap(holder.avatarView, user.avatar, activity.eventListener, null);
            TextHelper.setText(holder.nameText, user.nickname, activity);
            holder.sexText.setText(user.getGenderString());

            // setText replaces the previous text before the append, so a recycled row does not
            // keep the last user's info; age range A and skin type S give " A S".
            holder.infoText.setText(" " + user.age_range);
            holder.infoText.append(" " + user.getSkintypeString());

            // New listeners replace those bound earlier, so a recycled row acts on the user it now
            // shows.
            holder.avatarView.setOnClickListener(new BlacklistChatClickListener(this, user));
            holder.removeText.setOnClickListener(new BlacklistRemoveClickListener(this, user));
        }
        return convertView;
    }

    class BlacklistViewHolder {
        View separator;
        ImageView avatarView;
        TextView nameText;
        TextView infoText;
        TextView sexText;
        TextView removeText;
    }
}
