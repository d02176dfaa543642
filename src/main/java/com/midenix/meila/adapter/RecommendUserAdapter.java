/*
 * Lays out recommended users two per row, capped at eight rows, and keeps a checked flag on each
 * user. setData copies the given users and sets each check from its default_follow flag; getView
 * binds the left and right halves of row p from indexes 2p and 2p+1, hiding a half that has no
 * user. Taps on a half go to FirstCheckClickListener or SecondCheckClickListener, which flip that
 * user's flag, repaint the half and pass the whole user list to the listener given at
 * construction.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.RecomendUser;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.UserinfoBarView;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.ArrayList;

public class RecommendUserAdapter extends MeilaBaseAdapter {
    private String logTag = getClass().getSimpleName();
    /**
     * The adapter owns this list: setData clears and refills it instead of keeping the caller's
     * list, and the click listeners read it and hand it to listener.
     */
    ArrayList<RecomendUser> users = new ArrayList<RecomendUser>();
    Activity activity;
    private BitmapManager imageLoader;
    /**
     * Both click listeners call this directly, so it must be non-null before a row is tapped.
     */
    OnUserItemClickListener listener;

    public interface OnUserItemClickListener {
        public void userItemClicked(ArrayList<RecomendUser> recomendUserList);
    }

    public RecommendUserAdapter(Activity activity, BitmapManager bitmapManager, OnUserItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        // A null bitmap manager makes the adapter create its own for this activity.
        if (bitmapManager != null)
            imageLoader = bitmapManager;
        else
            imageLoader = new BitmapManager(activity);
    }

    public void setData(ArrayList<RecomendUser> users) {
        // Clearing first means a null argument empties the adapter.
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
            applyDefaultChecks();
        }
    }

    /**
     * 是否是需要显示为默认选中的
     */
    private void applyDefaultChecks() {
        // Overwrites any check state, including flags already toggled on these same objects.
        for (RecomendUser item : this.users) {
            item.isChecked = item.default_follow;
        }
    }

    /**
     * No header or footer: both flags are false and the matching view getters return null.
     */
    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View v) {
        return null;
    }

    @Override
    public View getFooterView(View v) {
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (users == null)
            count = 0;
        else {
            int totalCount = 8;
            // Rows are users rounded up to pairs, (size + 1) / 2, capped at totalCount: 5 users
            // give 3 rows, while 20 users give 10 and are cut to 8 rows showing 16 users.
            if (((users.size() + 1) / 2) < totalCount) {
                LogUtil.d(logTag, "count: " + ((users.size() + 1) / 2));
                count = (users.size() + 1) / 2;
            }
            else
                count = totalCount;
        }
        return count;
    }

    @Override
    public RecomendUser getItem(int position) {
        // Position here is a user index, not a row index; an index past the end gives null, which
        // getView uses to hide a half.
        return ((users != null) && (users.size() > position)) ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecommendUserViewHolder holder;
        View view = convertView;
        // Inflates and looks up every child once per new row view and keeps them in a holder in
        // the tag, so recycled rows skip the lookups.
        if (view == null) {
            holder = new RecommendUserViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.item_popstat_recommend, null);
            holder.firstLayout = (RelativeLayout) view.findViewById(R.id.rl_user_layout_first);
            holder.secondLayout = (RelativeLayout) view.findViewById(R.id.rl_user_layout_second);
            holder.firstInfoBar = (UserinfoBarView) view.findViewById(R.id.ll_user_info);
            holder.secondInfoBar = (UserinfoBarView) view.findViewById(R.id.ll_user_info_second);
            holder.firstHeadIcon = (UserHeadIconView) view.findViewById(R.id.user_icon_first);
            holder.secondHeadIcon = (UserHeadIconView) view.findViewById(R.id.user_icon_second);
            holder.firstFansCount = (TextView) view.findViewById(R.id.tv_fans_num_first);
            holder.secondFansCount = (TextView) view.findViewById(R.id.tv_fans_num_second);
            holder.firstDesc = (TextView) view.findViewById(R.id.tv_desc_first);
            holder.secondDesc = (TextView) view.findViewById(R.id.tv_desc_second);
            holder.firstCheck = (ImageView) view.findViewById(R.id.iv_check_first);
            holder.secondCheck = (ImageView) view.findViewById(R.id.iv_check_second);

            view.setTag(holder);
        } else {
            holder = (RecommendUserViewHolder) view.getTag();
        }

        // 两个一组
        if (getItem(position * 2) != null) {
            holder.firstLayout.setVisibility(View.VISIBLE);
            bindUser(holder, getItem(position * 2), true);
            // A new listener is attached on every bind so it carries this row's position and
            // holder, replacing the one from the view's previous row.
            holder.firstLayout.setOnClickListener(new FirstCheckClickListener(this, position, holder));

        } else { // 第一个没有则隐藏
            // The listener is removed so a hidden half carries no handler from the view's previous
            // row.
            holder.firstLayout.setOnClickListener(null);
            holder.firstLayout.setVisibility(View.INVISIBLE);
        }

        if (getItem(position * 2 + 1) != null) { // 第二个有的时候
            holder.secondLayout.setVisibility(View.VISIBLE);
            bindUser(holder, getItem(position * 2 + 1), false);
            holder.secondLayout.setOnClickListener(new SecondCheckClickListener(this, position, holder));
        } else {
            holder.secondLayout.setVisibility(View.INVISIBLE);
            holder.secondLayout.setOnClickListener(null);
        }

        return view;
    }

    /**
     * Views for both halves of one row, left as first and right as second, found once and kept in
     * the row view's tag.
     */
    class RecommendUserViewHolder {
        RelativeLayout firstLayout;
        UserHeadIconView firstHeadIcon;
        UserinfoBarView firstInfoBar;
        TextView firstFansCount, firstDesc;
        ImageView firstCheck;

        RelativeLayout secondLayout;
        UserHeadIconView secondHeadIcon;
        UserinfoBarView secondInfoBar;
        TextView secondFansCount, secondDesc;
        ImageView secondCheck;
    }

    /**
     * Fills one half of a row from a user entry; isFirst picks the left half. An entry without a
     * nested user hides that half. A missing fan count or description becomes invisible, keeping
     * its space, and the check mark and background follow isChecked with the same drawable and
     * color the click listeners use.
     */
    private void bindUser(RecommendUserViewHolder holder, RecomendUser user, boolean isFirst) {
        if (isFirst) {
            if (user.user != null) {
                holder.firstLayout.setVisibility(View.VISIBLE);
                holder.firstHeadIcon.setUser(user.user);
                holder.firstInfoBar.setUserInfo(user.user);
                // Zero or negative fan counts hide the count line.
                if (user.user.fans_count > 0) {
                    holder.firstFansCount.setVisibility(View.VISIBLE);
                    setFansCountText(holder.firstFansCount, user.user.fans_count);
                } else
                    holder.firstFansCount.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(user.short_des)) { // 说明
                    holder.firstDesc.setVisibility(View.VISIBLE);
                    holder.firstDesc.setText(user.short_des);
                } else
                    holder.firstDesc.setVisibility(View.INVISIBLE);

                if (user.isChecked) {
                    holder.firstCheck.setVisibility(View.VISIBLE);
                    holder.firstLayout.setBackgroundResource(R.drawable.shape_bg_rl_f94972);
                } else {
                    holder.firstCheck.setVisibility(View.INVISIBLE);
                    holder.firstLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
            } else
                holder.firstLayout.setVisibility(View.INVISIBLE);
        } else { // 第二个
            if (user.user != null) {
                holder.secondLayout.setVisibility(View.VISIBLE);
                holder.secondHeadIcon.setUser(user.user);
                holder.secondInfoBar.setUserInfo(user.user);
                if (user.user.fans_count > 0) {
                    holder.secondFansCount.setVisibility(View.VISIBLE);
                    setFansCountText(holder.secondFansCount, user.user.fans_count);
                } else
                    holder.secondFansCount.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(user.short_des)) { // 说明
                    holder.secondDesc.setVisibility(View.VISIBLE);
                    holder.secondDesc.setText(user.short_des);
                } else
                    holder.secondDesc.setVisibility(View.INVISIBLE);

                if (user.isChecked) {
                    holder.secondCheck.setVisibility(View.VISIBLE);
                    holder.secondLayout.setBackgroundResource(R.drawable.shape_bg_rl_f94972);
                } else {
                    holder.secondCheck.setVisibility(View.INVISIBLE);
                    holder.secondLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
            } else
                holder.secondLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Formats a fan count followed by 粉丝 and colors the part before that suffix. Counts up to
     * 10000 print as they are; larger ones are divided by 10000, rounded to one decimal and
     * followed by 万.
     */
    private void setFansCountText(TextView tv, int count) {
        StringBuffer buff = new StringBuffer();
        if (count > 10000) {
            float number = (float) count / 10000;
            // For 12345: 1.2345 times 10 is 12.345, which rounds to 12, giving 1.2; 20000 gives
            // exactly 2.0.
            number = (float) Math.round(number * 10) / 10; // 保留一位小数

            // Whole numbers drop the decimal, so 2.0 prints as 2, and so does every count of at
            // least 1000000: 1234567 rounds to 123.5 but prints 123, since the int cast truncates.
            if ((number == (int) number) || (count >= 1000000)) {
                buff.append((int) number);
            } else {
                buff.append(number);
            }
            buff.append("万").append(" ").append("粉丝");
        } else {
            // Exactly 10000 takes this branch and prints as 10000 粉丝.
            buff.append(count).append(" ").append("粉丝");
        }

        // lastIndex is where 粉丝 starts, so the span colors the number, any 万 and the space after
        // them, leaving the suffix in the default color.
        int lastIndex = buff.toString().lastIndexOf("粉丝");
        Spannable span = new SpannableString(buff.toString());
        span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.f94972)), 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(span);
    }
}
