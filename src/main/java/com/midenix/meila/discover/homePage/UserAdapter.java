/*
 * Fills a grid of user cells with avatar, nickname, fan count and an optional type badge. getView
 * reuses a recycled cell when its id matches, caching the four views in a UserHolder, then binds
 * the user: images through the inherited image loader, the name through TextHelper, and the fan
 * count through a formatted string resource. The list is held by reference and may be null, which
 * gives an empty grid.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageLoadingBaseAdapter;
import com.midenix.meila.bean.User;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class UserAdapter extends ImageLoadingBaseAdapter{
    private List<User> users;    
    private Activity activity;
    
    public UserAdapter(Activity bActivity) {
        activity = bActivity;
    }
    
    public void setDataList(List<User> list) {
        users = list;
    }
    
    @Override
    public int getCount() {
        return (users != null ? users.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of failing when no list is set.
        return (users != null ? users.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, (User)getItem(position));
    }
    
    public class UserHolder {
        ImageView avatarView;
        TextView nameView;
        TextView fansCountView;
        ImageView typeIconView;
    }

    public View getView(int position, View convertView, ViewGroup parent, User user) {
        UserHolder holder = null;
        // A recycled cell is reused only if it came from item_discover_user_gv.
        if (convertView != null && convertView.getId() == R.id.item_discover_user_gv) {
            holder = (UserHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.item_discover_user_gv, null);
            holder = new UserHolder();
            
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.fansCountView = (TextView) convertView.findViewById(R.id.tv_fans_count);
            holder.typeIconView = (ImageView) convertView.findViewById(R.id.type_iv);
            convertView.setTag(holder);
        }
        
        if (user != null) {
            if (!TextUtils.isEmpty(user.avatar)) {
                // The avatar URL is stored as the view's tag before loading starts.
                holder.avatarView.setTag(user.avatar);
                getImageLoader().loadBitmap(holder.avatarView, user.avatar, getImageLoadListener(), null);
            }
            
            TextHelper.setText(holder.nameView, user.nickname, activity, false);
            // Counts above ten thousand are shown in units of ten thousand
            if(user.fans_count>10000){
            	// e.g. 12345 fans gives 1.2345, formatted as 1.2 and then suffixed with 万+;
            	// exactly 10000 is not above the limit and shows as 10000. String.format uses the
            	// default locale, so the decimal separator can differ.
            	String count = String.format("%.1f", user.fans_count/10000f);
            	holder.fansCountView.setText(activity.getResources().getString(R.string.discover_user_fans_count, count+"万+"));
            	
            }else{
            	holder.fansCountView.setText(activity.getResources().getString(R.string.discover_user_fans_count, String.valueOf(user.fans_count)));
            }
            
            // Hiding the badge when there is no icon URL keeps a recycled cell from showing the
            // previous user's badge.
            if(TextUtils.isEmpty(user.new_type_icon))
            	holder.typeIconView.setVisibility(View.GONE);
            else{
            	holder.typeIconView.setVisibility(View.VISIBLE);
            	 getImageLoader().loadBitmap(holder.typeIconView, user.new_type_icon, getImageLoadListener(), null);
            }
        }
        // Removes any click listener left on the cell view.
        convertView.setOnClickListener(null);
        return convertView;
    }
}
