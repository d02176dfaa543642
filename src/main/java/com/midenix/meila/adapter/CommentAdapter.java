/*
 * Binds a list of topic comments to rows that show the commenter's avatar, name, gender, age
 * range, skin type, comment text and time. The list is swapped in with setDataList and read
 * directly, so a null list shows zero rows. Each row reuses a CommentViewHolder stored in the
 * view's tag and fills it from the comment. Fresh click listeners are then attached to the avatar
 * and the name, and each carries this adapter and the comment.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private BaseActivityGroup activity;
    private List<TopicComment> comments;
    private BitmapManager imageLoader;
    /**
     * Package-private, so classes in this package that hold the adapter can reach the callback.
     */
    UserClickedListener userClickedListener;

    public interface UserClickedListener {
        void onUserClicked(User user);
    }

    class CommentViewHolder {
        ImageView avatarView;
        TextView nameText;
        TextView sexText;
        TextView ageText;
        TextView skinTypeText;
        TextView contentText;
        TextView dateText;
        View dividerView;

        CommentViewHolder() {
        }
    }

    /**
     * Creates its own BitmapManager, bound to the activity, for loading avatars.
     */
    public CommentAdapter(BaseActivityGroup activity, UserClickedListener userClickedListener) {
        this.activity = activity;
        this.userClickedListener = userClickedListener;
        this.imageLoader = new BitmapManager(activity);
    }

    /**
     * Keeps the caller's list reference as given. Call notifyDataSetChanged afterwards so the list
     * view redraws.
     */
    public void setDataList(List<TopicComment> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return this.comments == null ? 0 : this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A fresh view is inflated and its child views are looked up once. Recycled views get the
        // holder back from their tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(this.activity, R.layout.item_beauty_show_comment, null);
            holder = new CommentViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.sexText = (TextView) convertView.findViewById(R.id.user_sex_tv);
            holder.ageText = (TextView) convertView.findViewById(R.id.user_age_tv);
            holder.skinTypeText = (TextView) convertView.findViewById(R.id.user_skin_type_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_tv);
            holder.dividerView = convertView.findViewById(R.id.v_bottom_divide);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // The bottom divider is hidden only on the last row. With 4 comments, position 3 hides it
        // and positions 0 to 2 show it. Both branches set visibility because a recycled view may
        // carry the other state.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        TopicComment comment = this.comments.get(position);
        // Comments without a user clear whatever the recycled view showed before.
        if (!(comment == null || comment.user == null)) {
            // The avatar load reports back through the activity's eventListener.
            this.imageLoader.loadBitmap(holder.avatarView, comment.user.avatar, this.activity.eventListener, null);
            holder.nameText.setText(comment.user.nickname);
            holder.sexText.setText(comment.user.getGenderString());
            holder.ageText.setText(comment.user.age_range);
            holder.skinTypeText.setText(comment.user.getSkintypeString());
            TextHelper.setText(holder.contentText, comment.content, this.activity);
            holder.dateText.setText(DateUtils.getHuatiTimeString(comment.update_time));
        } else {
            holder.avatarView.setImageDrawable(null);
            holder.nameText.setText("");
            holder.sexText.setText("");
            holder.ageText.setText("");
            holder.skinTypeText.setText("");
            holder.contentText.setText("");
            holder.dateText.setText("");
        }
        // New listeners are created on every bind, so a recycled row never acts on the previous
        // comment. The comment passed may be null.
        holder.avatarView.setOnClickListener(new TopicCommentUserClickListener(this, comment));
        holder.nameText.setOnClickListener(new TopicCommentAvatarClickListener(this, comment));
        return convertView;
    }
}
