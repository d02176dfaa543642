/*
 * Adapts a list of Topic objects to feed rows built from the item_huati_feed_unit layout, with no
 * header or footer. getView passes each topic to getUnitItemView, which fills a cached
 * TopicViewHolder and attaches new listener objects for the comment area, the praise area and the
 * whole row; those listeners call back into this adapter. Praise and follow requests go out
 * through PraiseManager and FollowManager, and the follow result listener redraws through
 * setDataChanged. A topic marked with setClickedItem animates its praise state once, because
 * isClickedItem clears the mark on its first match.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.EllipsisTextView;
import com.midenix.meila.widget.LoadingPraiseView;
import com.midenix.meila.widget.TagsLayout;
import com.midenix.meila.widget.UserInfoLayout;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.List;

public class TopicFeedAdapter extends BaseFeedAdapter {
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes to it appear
     * on the next redraw.
     */
    private List<Topic> topics;
    private int feedFlag = 0;
    private OnDataChangedListener dataChangedListener;
    private boolean headInfoShown = false;
    private boolean userInfoCenter = false;
    private boolean hideHeaderDivider = false;
    /**
     * Set by setClickedItem and cleared by isClickedItem on its first match.
     */
    private Topic clickedTopic;
    public final String flagGuanHtml = "<img src='flag_guan'/>";
    public final String flagHotHtml = "<img src='flag_hot'/>";
    public final String flagJingHtml = "<img src='flag_jing'/>";

    private PraiseManager praiseManager;
    private FollowManager followManager;
    /**
     * Read directly by PraiseClickListener to require a logged-in user before praising.
     */
    UserNavigator loginChecker;

    /**
     * Lets an owner take over redraws: when set, setDataChanged calls it instead of this adapter's
     * own notifyDataSetChanged.
     */
    public interface OnDataChangedListener {
        public void notifyDataSetChanged();
    }

    /**
     * Marks the topic whose praise state should animate on its next bind; isClickedItem consumes
     * the mark.
     */
    public void setClickedItem(Topic topic) {
        clickedTopic = topic;
    }

    public TopicFeedAdapter(Activity activity, int flag) {
        // Each adapter makes its own login checker and request managers from the activity.
        super(activity);
        this.activity = activity;
        feedFlag = flag;
        loginChecker = new UserNavigator(activity);
        followManager = new FollowManager(activity);
        praiseManager = new PraiseManager(activity);
    }

    public void setHideHeaderDivider(boolean hide) {
        hideHeaderDivider = hide;
    }

    public void setisUserinfoCenter(boolean isUserinfoCenter) {
        userInfoCenter = isUserinfoCenter;
    }

    public void setFlag(int flag) {
        feedFlag = flag;
    }

    public void isNeedHeadInfoShow(boolean need) {
        headInfoShown = need;
    }

    /**
     * Called by FollowResultListener after each follow result, both on success and on failure.
     */
    public void setDataChanged() {
        if (this.dataChangedListener != null) {
            this.dataChangedListener.notifyDataSetChanged();
        } else {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        return null;
    }

    @Override
    public View getFooterView(View convertView) {
        return null;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list is set, so getView is reached only after setDataList.
        return (topics == null) ? 0 : topics.size();
    }

    public void setDataList(List<Topic> singleLists) {
        topics = singleLists;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row, including index 0, is built by getUnitItemView with the topic at the same
        // index.
        return getUnitItemView(activity, position, convertView, parent, topics.get(position));
    }

    private boolean shouldHideThumb(Topic vtalk) {
        // True in small image mode, or when there is no first image or its thumb is empty.
        return ToastUtil.isSmallImageMode() || vtalk.imgs == null || vtalk.imgs.size() == 0 || TextUtils.isEmpty(vtalk.imgs.get(0).thumb());
    }

    /**
     * Child views of one feed row, stored on the row's tag so rebinding skips findViewById.
     */
    class TopicViewHolder {
        View separator;
        RelativeLayout parentLayout;
        LinearLayout titleLayout;
        TextView titleTopView;
        UserInfoLayout userInfo;
        TagsLayout tagsLayout;
        LinearLayout tagLayout;
        LoadingImageView loadingImage;
        EllipsisTextView titleView;
        EllipsisTextView summaryView;
        RelativeLayout bottomLayout;
        TextView productInfoView;
        RelativeLayout commentInfoLayout;
        TextView commentCountView;
        RelativeLayout praiseInfoLayout;
        LoadingPraiseView praiseView;
        TextView praiseCountView;
        LinearLayout bottomSeparator;

        LinearLayout bottomJumpLayout;
        TextView bottomTitleView;

        LinearLayout productsLayout;
    }

    boolean hasAuthorInfo(Topic vtalk) {
        // An author counts only with a non-null user whose nickname and avatar are both non-empty.
        return vtalk != null && vtalk.user != null && !TextUtils.isEmpty(vtalk.user.nickname) && !TextUtils.isEmpty(vtalk.user.avatar);
    }

    // when the thumbnail is hidden the image takes half the screen width with a left padding
    private void bindImageLayout(RelativeLayout parent, LoadingImageView iv, ImgItem info, boolean hasAuthorInfo, boolean hideThumb) {
        int invalidatedWidth = MeilaApplication.screenWidth;
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.px_24);
        int sepWidth = 0;
        if (!hasAuthorInfo) {
            sepWidth = activity.getResources().getDimensionPixelSize(R.dimen.px_24);
        }

        if (hideThumb) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MeilaApplication.screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(layoutParams);
            parent.setPadding(padding, 0, 0, 0);
            invalidatedWidth = MeilaApplication.screenWidth / 2 - padding;
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(layoutParams);
            // Padding is reset so a recycled row that was in half-width mode does not keep its
            // left padding.
            parent.setPadding(0, 0, 0, 0);
        }
        fillImageview(iv, info, false);
    }

    public View getUnitItemView(Activity activity, int index, View convertView, ViewGroup parent, Topic topic) {
        TopicViewHolder holder;
        // A recycled view whose id is not this layout's root is inflated anew, so a view from
        // another layout is never read as a TopicViewHolder.
        if (convertView == null || (convertView.getId() != R.id.item_huati_feed_unit)) {
            convertView = View.inflate(activity, R.layout.item_huati_feed_unit, null);
            holder = new TopicViewHolder();
            holder.separator = convertView.findViewById(R.id.sep);
            holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title_layout);
            holder.titleTopView = (TextView) convertView.findViewById(R.id.tv_title_top);
            holder.userInfo = (UserInfoLayout) convertView.findViewById(R.id.user_msg);
            // One-time setup, such as hiding the level and fixing the line limits, is done only at
            // inflation because it stays on the recycled view.
            holder.userInfo.setHideLevel(true);
            holder.loadingImage = (LoadingImageView) convertView.findViewById(R.id.rabbit_loading_iv);
            holder.tagsLayout = (TagsLayout) convertView.findViewById(R.id.tag_layout);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.ll_tag_layout);
            holder.titleView = (EllipsisTextView) convertView.findViewById(R.id.tv_title);
            holder.titleView.setMaxLines(1);
            holder.summaryView = (EllipsisTextView) convertView.findViewById(R.id.tv_summary);
            holder.summaryView.setMaxLines(3);
            holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_layout);
            holder.productInfoView = (TextView) convertView.findViewById(R.id.tv_product_info);
            holder.commentInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_info);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.tv_comment_count);
            holder.praiseInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_praise_info);
            holder.praiseCountView = (TextView) convertView.findViewById(R.id.tv_praise_count);
            holder.praiseView = (LoadingPraiseView) convertView.findViewById(R.id.iv_praise);
            holder.bottomJumpLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom_jump);
            holder.bottomTitleView = (TextView) convertView.findViewById(R.id.tv_title_bottom);
            holder.productsLayout = (LinearLayout) convertView.findViewById(R.id.products_layout);
            holder.bottomSeparator = (LinearLayout) convertView.findViewById(R.id.bottom_sep_1);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        //hide top separator of first item
        if (index == 0) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // Both are hidden on every bind, so no row shows them.
        holder.titleLayout.setVisibility(View.GONE);
        holder.bottomJumpLayout.setVisibility(View.GONE);

        // The image is shown only when the first image has a non-empty img3; its layout then
        // depends on whether the author is known and whether the thumb is hidden.
        if (topic != null && topic.imgs != null && topic.imgs.size() > 0 && !TextUtils.isEmpty(topic.imgs.get(0).img3)) {
            holder.loadingImage.setVisibility(View.VISIBLE);
            bindImageLayout(holder.parentLayout, holder.loadingImage, topic.imgs.get(0), hasAuthorInfo(topic), shouldHideThumb(topic));
        } else {
            holder.loadingImage.setVisibility(View.GONE);
        }

        //bind title and summary
        if (topic != null) {
            //bind title
            if (!TextUtils.isEmpty(topic.title)) {
                holder.summaryView.setVisibility(View.VISIBLE);
                // The title text goes into the three-line summary view, while the one-line title
                // view is always hidden.
                TextHelper.setText(holder.summaryView, topic.title, activity);
            } else {
                holder.summaryView.setVisibility(View.GONE);
            }

            holder.titleView.setVisibility(View.GONE);
        }

        //bind bottom
        if (topic != null) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.productInfoView.setVisibility(View.VISIBLE);
            // Without products the row shows the update time with a time icon. With products it
            // shows their count and clears the icon so a recycled row does not keep it.
            if (topic.products == null || topic.products == null || topic.products.size() <= 0) {
                holder.productInfoView.setText(DateUtils.getHuatiTimeString(topic.update_time));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.topic_icon_time);
                // setCompoundDrawables draws with the drawable's own bounds, so a px_30 square is
                // set first.
                drawable.setBounds(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.px_30), activity.getResources().getDimensionPixelSize(R.dimen.px_30));
                holder.productInfoView.setCompoundDrawables(drawable, null, null, null);
            } else {
                holder.productInfoView.setText(String.valueOf(topic.products.size()) + " 妆品");
                holder.productInfoView.setCompoundDrawables(null, null, null, null);
            }

            // The author block appears only after isNeedHeadInfoShow(true); a null user leaves the
            // block's previous content.
            if (headInfoShown) {
                holder.userInfo.setVisibility(View.VISIBLE);
                if (topic.user != null) {
                    holder.userInfo.setUserInfo(topic.user);
                }
            } else {
                holder.userInfo.setVisibility(View.GONE);
            }

            //bind comment info
            if (topic.participate_count >= 0) {
                // A zero count shows a fixed label instead of 0; a negative count leaves the
                // comment area as the recycled row had it.
                int cmtfcntInt = topic.participate_count;
                String showTextString = cmtfcntInt == 0 ? "评论" : String.valueOf(topic.participate_count);
                holder.commentCountView.setText(showTextString);
                holder.commentInfoLayout.setVisibility(View.VISIBLE);
                // New click listeners are built on every bind so a recycled row acts on the topic
                // it now shows.
                holder.commentInfoLayout.setOnClickListener(new TopicCommentClickListener(this, topic, activity));
            }

            //bind praise info
            if (topic.like_info != null) {
                holder.praiseInfoLayout.setVisibility(View.VISIBLE);
                // While a praise request is marked as in progress the view shows loading;
                // otherwise it shows the liked state, animated only when isClickedItem matches.
                if (topic.like_info.isPraising) {
                    holder.praiseView.setIsLoading(true);
                } else {
                    holder.praiseView.setIsPraise(topic.like_info.is_liked, isClickedItem(topic));
                }
                // A zero like count shows a fixed label instead of 0, as PraiseClickListener does.
                if (topic.like_info.like_count != 0) {
                    holder.praiseCountView.setText(String.valueOf(topic.like_info.like_count));
                } else {
                    holder.praiseCountView.setText("赞");
                }
                holder.praiseInfoLayout.setOnClickListener(new PraiseClickListener(this, topic, activity, holder));
            } else {
                holder.praiseInfoLayout.setVisibility(View.GONE);
            }
        } else {
            // A null topic hides the whole bottom area; the bottom separator is changed only in
            // this branch.
            holder.bottomLayout.setVisibility(View.GONE);
            holder.bottomSeparator.setVisibility(View.GONE);
        }

        // Rows with tags get the w750 padding on the tag layout; rows without tags only hide the
        // tags view and keep whatever padding they had.
        if (topic != null && topic.vtalk_tags != null && topic.vtalk_tags.size() > 0) {
            holder.tagLayout.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750),
                    activity.getResources().getDimensionPixelOffset(R.dimen.px_30_w750),
                    activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750),
                    0);
            holder.tagsLayout.setVisibility(View.VISIBLE);
            holder.tagsLayout.setTags(topic.vtalk_tags, null, null, "tag_from_common");
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }

        //Jump event
        convertView.setOnClickListener(new TopicItemClickListener(this, topic, activity));
        return convertView;
    }

    /**
     * Matches topics by equal jump_data and jump_label and, on a match, clears clickedTopic, so it
     * returns true at most once per setClickedItem call. A null on either side gives false.
     */
    public boolean isClickedItem(Topic topic) {
        boolean result = false;
        if (clickedTopic != null && topic != null) {
            if (clickedTopic != null && clickedTopic.jump_data != null && clickedTopic.jump_label != null &&
                    clickedTopic.jump_data.equals(topic.jump_data) && clickedTopic.jump_label.equals(topic.jump_label)) {
                result = true;
                clickedTopic = null;
            }
        }
        return result;
    }

    /**
     * Requests the opposite of the current liked state, so a caller that flips is_liked
     * afterwards, as PraiseClickListener does, sends the new state. A topic without like info
     * sends nothing.
     */
    public void doPraise(Topic topic) {
        if (topic != null) {
            if (topic.like_info != null) {
                praiseManager.doPraise(topic.slug, MeilaJump.JumpLabel.vtalk.name(), !topic.like_info.is_liked, new PraiseResultListener(this));
            }
        }
    }

    /**
     * Unlike isClickedItem, matches by equal non-empty slugs and leaves clickedTopic set.
     */
    public boolean isClickeditem(Topic vtalk) {
        return clickedTopic != null && vtalk != null && !TextUtils.isEmpty(clickedTopic.slug) && !TextUtils.isEmpty(vtalk.slug) && clickedTopic.slug.equals(vtalk.slug);
    }

    public void setDataChangedNotify(OnDataChangedListener l) {
        dataChangedListener = l;
    }

    /**
     * Passes the author's current sns_status to FollowManager; FollowResultListener later writes
     * the returned status back into the same Topic and redraws.
     */
    public void doAtten(Topic vtalk) {
        if (vtalk != null && vtalk.user != null) {
            int sns_status = vtalk.user.sns_status;
            followManager.doFollow(sns_status, vtalk.user.slug, "user", new FollowResultListener(this, vtalk));
        }
    }
}
