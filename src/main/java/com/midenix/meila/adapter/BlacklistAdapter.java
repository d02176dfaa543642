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

    public BlacklistAdapter(BaseActivityGroup p, List<User> list, Handler h) {
        // Runs before the other fields are set; a null list becomes an empty list, so users is
        // never null.
        setDataList(list);
        activity = p;
        handler = h;
        imageLoader = new BitmapManager();
        localUser = User.getLocalUser();
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged; the caller must refresh.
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
    public Object getItem(int paramInt) {
        // Returns the position, not the User.
        return paramInt;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int i, View paramView, ViewGroup paramViewGroup) {
        return getTopListItemView(i, paramView, null, users.get(i));
    }

    public View getTopListItemView(int paramInt, View paramView, ViewGroup paramViewGroup, User user) {
        BlacklistAdapter.BlacklistViewHolder lvh;
        if (paramView == null) {
            paramView = View.inflate(activity, R.layout.item_usermass_blacklist_manage, null);
            lvh = new BlacklistAdapter.BlacklistViewHolder();
            lvh.separator = paramView.findViewById(R.id.sep);
            lvh.avatarView = ((ImageView) paramView.findViewById(R.id.img));
            lvh.nameText = ((TextView) paramView.findViewById(R.id.name_tv));
            lvh.infoText = ((TextView) paramView.findViewById(R.id.userinfo_tv));
            lvh.sexText = (TextView) paramView.findViewById(R.id.sex_tv);
            lvh.removeText = (TextView) paramView.findViewById(R.id.remove_black_tv);
            paramView.setTag(lvh);
        } else {
            lvh = (BlacklistAdapter.BlacklistViewHolder) paramView.getTag();
        }

        if (user != null) {
            // 0 is View.VISIBLE.
            lvh.avatarView.setVisibility(0);
            // The image loader is told about events through the activity's listener.
            imageLoader.loadBitmap(lvh.avatarView, user.avatar, activity.eventListener, null);
            TextHelper.setText(lvh.nameText, user.nickname, activity);
            lvh.sexText.setText(user.getGenderString());

            // The leading space separates this text from sexText; a null age_range prints "null".
            lvh.infoText.setText(" " + user.age_range);
            lvh.infoText.append(" " + user.getSkintypeString());

            // Listeners are rebuilt on every bind, so a recycled row acts on its current user.
            lvh.avatarView.setOnClickListener(new BlacklistChatClickListener(this, user));
            lvh.removeText.setOnClickListener(new BlacklistRemoveClickListener(this, user));
        }
        return paramView;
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
