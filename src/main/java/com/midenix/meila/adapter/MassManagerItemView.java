/*
 * Builds one row of a group owner or manager list. Each getView call inflates a new
 * item_mass_manager_list view, fills it from a User and returns it, with no view recycling. The
 * view fields are reassigned on each call, so they always refer to the row built last. The avatar
 * and type icon load through one BitmapManager with MassManagerImageCallback, and a row click
 * opens the user's profile through MassManagerItemClickListener.
 */
package com.midenix.meila.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * 创建每一条数据对应的View
 * 
 */
public class MassManagerItemView {

    BaseActivityGroup activity;
    private LayoutInflater inflater;
    private ImageView headerIcon;
    private TextView nameTv;
    private ImageView typeIv;
    private TextView sexTv; // 包括性别、年龄、肤质
    private TextView levelTv;
    private TextView manageTv; // 圈主或管理员

    private View divider;
    private Handler handler;
    public boolean isSelected = false;
    public boolean isHighlighted = false;

    
    /**
     * A single callback instance is shared by every row this object builds.
     */
    public BitmapCoder.ImageCallback imageCallback = new MassManagerImageCallback(this);

    /** 加载imageLoader */
    private BitmapManager imageLoader;

    public MassManagerItemView(BaseActivityGroup _activity, Handler h) {
        activity = _activity;
        inflater = LayoutInflater.from(activity);
        handler = h;
        imageLoader = new BitmapManager(activity);
    }

    /**
     * postion 0 hides the top divider. A null user returns the inflated row with its layout
     * defaults and no click listener. isOwner picks the pink "圈主" label, otherwise the grey "管理员"
     * label.
     */
    public View getView(int postion, final User user, boolean isOwner) {
        View convertView = inflater.inflate(R.layout.item_mass_manager_list, null);
        headerIcon = (ImageView) convertView.findViewById(R.id.user_header_icon_iv);
        nameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
        typeIv = (ImageView) convertView.findViewById(R.id.user_type_iv);
        sexTv = (TextView) convertView.findViewById(R.id.user_sex_tv);
        levelTv = (TextView) convertView.findViewById(R.id.user_level_tv);
        manageTv = (TextView) convertView.findViewById(R.id.mass_manage_tv);

        divider = convertView.findViewById(R.id.sp);
        if (0 == postion) {
            divider.setVisibility(View.GONE); // 最上面的那一行不要显示分割线
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // ------get bean
        if (null != user) {

            // 加载头像
            imageLoader.loadBitmap(headerIcon, user.avatar, imageCallback, null);
            // 昵称
            nameTv.setText(user.nickname);
            // 用户标识
            if (TextUtils.isEmpty(user.new_type_icon)) {
                // With no type icon URL, the icon view is removed from the layout instead of
                // loaded.
                typeIv.setVisibility(View.GONE);
            } else {
                typeIv.setVisibility(View.VISIBLE);
                imageLoader.clearDefaultDrawable(); // 清除默认图片
                imageLoader.loadBitmap(typeIv, user.new_type_icon, imageCallback, null);
            }
            if (isOwner) {
                manageTv.setText("圈主");
                manageTv.setTextColor(Color.parseColor("#ff7da8"));
            } else {
                manageTv.setText("管理员");
                manageTv.setTextColor(Color.parseColor("#666666"));
            }
            // A level of 5, for example, shows as "L5".
            levelTv.setText("L"+user.level);
            // 性别、年龄、肤质
            sexTv.setText(user.getGenderString() + " " + user.age_range
                    + " " + user.getSkintypeString());
            // ------click event
            convertView.setOnClickListener(new MassManagerItemClickListener(this, user));
        }

        return convertView;
    }
}
