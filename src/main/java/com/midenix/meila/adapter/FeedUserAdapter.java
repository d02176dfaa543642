/*
 * Binds a list of FeedUser records to reusable item views, each showing a title, a fan count and
 * an avatar. getView reuses or inflates the layout, applies padding that depends on the row
 * position, then fills the cached child views from the user at that position. Avatars are fetched
 * through a BitmapManager created per adapter, and RoundAvatarLoadCallback rounds each bitmap
 * before it is set on the view.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.FeedUser;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.RoundSimpleImageView;

import java.util.List;

public class FeedUserAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero rows; the list is held by reference, so
     * changes the caller makes to it are read on the next bind.
     */
    private List<FeedUser> users;
    private final float scale = 1f;
    private BitmapManager imageLoader;// 图片加载

    private Activity activity;

    public FeedUserAdapter(Activity activity, List<FeedUser> users) {
        super();
        this.activity = activity;
        imageLoader = new BitmapManager(activity);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not looked up through getItem or getItemId; getView reads users directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view inflated from another layout is not reused, since its tag would not hold this
        // ViewHolder.
        if (convertView == null || convertView.getId() != R.id.custom_home_feed_recommend_user_view) {
            convertView = View.inflate(activity, R.layout.custom_home_feed_recommend_user_view, null);
            holder = new ViewHolder();
            holder.container=(LinearLayout)convertView.findViewById(R.id.ll_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv1);
            holder.fansView = (TextView) convertView.findViewById(R.id.tv2);
            holder.avatarView = (RoundSimpleImageView) convertView.findViewById(R.id.user_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int PADDING_TINY=activity.getResources().getDimensionPixelOffset(R.dimen.px_6_w750);
        int PADDING_BIG=activity.getResources().getDimensionPixelOffset(R.dimen.px_32_w750);
        int PADDING_LEFT=activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750);
        int PADDING_RIGHT=activity.getResources().getDimensionPixelOffset(R.dimen.px_18_w750);

        int WIDTH_DUR=activity.getResources().getDimensionPixelOffset(R.dimen.px_184_w750);
        holder.container.setMinimumWidth(WIDTH_DUR);
        // Edge rows get different horizontal padding: with three users, row 0 gets PADDING_LEFT on
        // the left and PADDING_RIGHT on the right, row 2 gets none on the left and PADDING_LEFT on
        // the right, and row 1 gets none on the left and PADDING_RIGHT on the right. A single user
        // only reaches the first branch.
        if(0==position){
            convertView.setPadding(PADDING_LEFT,PADDING_TINY,PADDING_RIGHT,PADDING_BIG);
        }else if(getCount()-1==position){
            convertView.setPadding(0,PADDING_TINY,PADDING_LEFT,PADDING_BIG);
        }else{
            convertView.setPadding(0,PADDING_TINY,PADDING_RIGHT,PADDING_BIG);
        }

        final FeedUser user = users.get(position);
        if (user != null) {

            if(!TextUtils.isEmpty(user.title)){
                TextHelper.setText(holder.titleView, user.title,activity);
            }else{
                holder.titleView.setText("");
            }

            // A count of zero or below clears the text so a recycled view does not keep the
            // previous user's count.
            if(user.fans_count>0){
                holder.fansView.setText(user.fans_count + "粉丝");
            }else{
                holder.fansView.setText("");
            }

            // A recycled view hidden for a user without an image is shown again when the next
            // user has one.
            if (!TextUtils.isEmpty(user.img)) {
                holder.avatarView.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(holder.avatarView, user.img, new RoundAvatarLoadCallback(this), null);
            } else {
                holder.avatarView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView fansView;
        RoundSimpleImageView avatarView;
    }

}
