/*
 * Binds each user from a shared list into a row with an avatar, name, type icon, level, fan count,
 * intro, a horizontal strip of content thumbnails and a follow button. Rows are reused through a
 * ViewHolder kept in the view's tag. Taps go through small listener classes: thumbnails to
 * ContentClickListener, the row to UserClickListener, and the follow button through
 * FavorRequestListener to favorListener. The MeilaBaseAdapter hooks ask for a header when a title
 * or head info is set, and never for a footer.
 */
package com.midenix.meila.discover.expertUser;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MeilaBaseAdapter;
import com.midenix.meila.bean.HeadInfo;
import com.midenix.meila.bean.MeilaJump.JumpLabel;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserContent;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.EllipsisTextView;
import com.midenix.meila.widget.LoadingFollowView;
import com.midenix.meila.widget.load.DrawViewMagic;
import com.midenix.meila.widget.load.LoadingImageView;
import com.midenix.meila.widget.load.StaticMagic;

import java.util.List;

public class UserListAdapter extends MeilaBaseAdapter {

    /**
     * Implemented by the activity's AttenCallback and called when a row's follow button asks for a
     * follow.
     */
    public interface FavorListener {
        public void onAddFavor(User user);
    }

    /**
     * Package-private so the click listeners can use it as the jump context.
     */
    Activity activity;
    private List<User> dataList;

    private BitmapManager imageLoader;
    private BitmapCoder.ImageCallback imageListener;
    /**
     * Read by FavorRequestListener, which skips the call when it is null.
     */
    FavorListener favorListener;

    /**
     * Used only by the header hooks below.
     */
    private String title;
    private HeadInfo headInfo;

    public UserListAdapter(Activity activity, BitmapManager imageManager, BitmapCoder.ImageCallback imgListener, FavorListener favorListener) {
        super();
        this.activity = activity;
        this.imageLoader = imageManager;
        this.imageListener = imgListener;
        this.favorListener = favorListener;
    }

    /**
     * Keeps the caller's list rather than a copy, so the caller's changes show after
     * notifyDataSetChanged.
     */
    public void setDataList(List<User> dataList) {
        this.dataList = dataList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeadInfo(HeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null. getView then skips all user fields and sets only the
        // separator and click listener.
        if (dataList != null && dataList.size() > position) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a view whose id is the item layout's id is reused; any other view is replaced by a
        // fresh inflate.
        if (convertView != null && convertView.getId() == R.id.item_discover_expert_user) {
            holder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = View.inflate(activity, R.layout.item_discover_expert_user, null);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.typeView = (ImageView) convertView.findViewById(R.id.type_iv);
            holder.levelLayout = (LinearLayout) convertView.findViewById(R.id.ll_level);
            holder.levelView = (TextView) convertView.findViewById(R.id.tv_level);
            holder.fansView = (TextView) convertView.findViewById(R.id.tv_fans_count);
            holder.vtalksView = (TextView) convertView.findViewById(R.id.tv_vtalks_count);
            holder.introView = (EllipsisTextView) convertView.findViewById(R.id.tv_intro);
            // Set once per inflated row, since it never changes between binds.
            holder.introView.setMaxLines(1);
            holder.followView = (LoadingFollowView) convertView.findViewById(R.id.rl_favor_add);
            holder.separatorView = convertView.findViewById(R.id.v_sep);
            holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hs_view);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        }

        final User user = (User) getItem(position);
        if (user != null) {
            // load avatar
            if (!TextUtils.isEmpty(user.avatar)) {
                imageLoader.loadBitmap(holder.avatarView, user.avatar, imageListener, null);
            }
            else {
                holder.avatarView.setImageResource(R.drawable.ic_launcher);
            }

            // set name
            if (!TextUtils.isEmpty(user.nickname)) {
                TextHelper.setText(holder.nameView, user.nickname, activity);
            }
            else {
                holder.nameView.setText("");
            }

            // load type icon
            if (TextUtils.isEmpty(user.new_type_icon)) {
                holder.typeView.setVisibility(View.GONE);
            }
            else {
                holder.typeView.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(holder.typeView, user.new_type_icon, imageListener, null);
            }

            // level
            if (user.level >= 0) {
                holder.levelLayout.setVisibility(View.VISIBLE);
                holder.levelView.setText(activity.getString(R.string.user_level_holder, user.level));
            }
            else {
                holder.levelLayout.setVisibility(View.GONE);
            }

            // fans count
            if (user.fans_count > 0) {
                holder.fansView.setText(String.valueOf(user.fans_count) + "粉丝");
            }
            else {
                holder.fansView.setText("");
            }

            // intro
            if (!TextUtils.isEmpty(user.intro)) {
                TextHelper.setText(holder.introView, user.intro, activity);
            }
            else {
                holder.introView.setText("");
            }

            // content images
            holder.contentLayout.removeAllViews();
            holder.scrollView.scrollTo(0, 0);
            int len = 0;
            if (user.contents != null && (len = user.contents.size()) > 0) {
                UserContent content = null;
                LoadingImageView imageView = null;
                for (int i = 0; i < len; i++) {
                    content = user.contents.get(i);
                    // A new view is created for each content on every bind; nothing in the strip
                    // is recycled.
                    imageView = new LoadingImageView(activity);
                    imageView.setMagic(StaticMagic.class.getSimpleName());
                    imageView.setWrapMode(1003);
                    if (content != null && !TextUtils.isEmpty(content.jump_label)) {
                        // Video content gets the play icon drawn over its thumbnail.
                        if (JumpLabel.video.name().equals(content.jump_label)) {
                            DrawViewMagic single = new DrawViewMagic(imageView);
                            imageView.setSingleAddtionMagic(single);
                            single.setLocationType(5);
                            single.setBitmap(R.drawable.feed_icon_play, 0.4f, 0.4f);
                            single.showView(true);
                        }
                    }
                    // Each thumbnail uses the same dimension for width and height, with a left
                    // margin between items.
                    LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(
                            activity.getResources().getDimensionPixelSize(R.dimen.px_288_w750), activity.getResources().getDimensionPixelSize(
                                    R.dimen.px_288_w750));
                    lp_content.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.px_20_w750), 0, 0, 0);
                    holder.contentLayout.addView(imageView, lp_content);
                    // Without an image the thumbnail stays empty but is still added and clickable.
                    if (content != null && content.img != null) {
                        imageLoader.loadBitmap(imageView, content.img.img4, imageListener, null);
                    }
                    // A null content still gets a listener, which ignores the click.
                    imageView.setOnClickListener(new ContentClickListener(this, content));
                }
            }

            // follow
            if (user != null && !User.isLocalUser(user.slug)) {
                holder.followView.setVisibility(View.VISIBLE);
                holder.followView.setUser(user);
                holder.followView.setCallback(followCallback);
            }
            else {
                holder.followView.setVisibility(View.GONE);
            }
        }

        // The first row hides its separator.
        if (position == 0) {
            holder.separatorView.setVisibility(View.GONE);
        }
        else {
            holder.separatorView.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind so a reused row opens its current user.
        convertView.setOnClickListener(new UserClickListener(this, user));

        return convertView;
    }

    public class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView typeView;
        LinearLayout levelLayout;
        TextView levelView;
        TextView fansView;
        TextView vtalksView;
        EllipsisTextView introView;
        LoadingFollowView followView;
        View separatorView;
        HorizontalScrollView scrollView;
        LinearLayout contentLayout;
    }

    /**
     * One instance shared by every row, created with the adapter.
     */
    LoadingFollowView.FavorCallback followCallback = new FavorRequestListener(this);

    // ---------------sessionAdatper------------------------

    @Override
    public boolean isNeedHeader() {
        // A header is needed when there is a title or any head info, though getHeaderView only
        // shows the title.
        return !TextUtils.isEmpty(title) || headInfo != null;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        // Reused only if it is already the common header layout.
        if (convertView == null || convertView.getId() != R.id.common_list_header_layout) {
            convertView = View.inflate(activity, R.layout.common_list_header_layout, null);
        }

        LinearLayout layoutTitle = (LinearLayout) convertView.findViewById(R.id.ll_title_layout);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title1);
        if (!TextUtils.isEmpty(title)) {
            layoutTitle.setVisibility(View.VISIBLE);
            TextHelper.setText(tvTitle, title, activity);
        }
        else {
            layoutTitle.setVisibility(View.GONE);
        }

        convertView.setBackgroundResource(R.color.color_f5f5f5);

        return convertView;
    }

    @Override
    public View getFooterView(View convertView) {
        // Null matches isNeedFooter returning false.
        return null;
    }
}
