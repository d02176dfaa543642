/*
 * Builds the bottom strip of a feed card: a title with an optional badge, counter rows for visits
 * or plays, participants and a time or runtime, and a like control. Every constructor calls init.
 * init picks one of two layouts from the isBigImage attribute, binds the child views and applies
 * the matching colour scheme. One of the two setViewData overloads then fills the strip from
 * either a homepage feed item or a topic. Each overload decides which rows are shown and reshapes
 * the title container's height, gravity and padding to fit them.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.UrlUtil;

/**
 * 精选页Feed底部样式
 *
 */
public class HomeFeedBotomView extends LinearLayout {
    /**
     * Starts as true and changes only when an XML attribute set is present, so an instance built
     * with the single-argument constructor always uses the big-image layout and white colour
     * scheme.
     */
    private boolean isBigImage = true;
    private View itemView;
    private Context mContext;

    /**
     * Badge markup strings, turned into display text by UrlUtil.formatString. Only the Topic
     * overload uses them, and at most one applies per topic.
     */
    public final String flagGuanTag = "<img src='flag_guan'/>";                     // 标记：官
    public final String flagHotTag = "<img src='flag_hot'/>";                      // 标记：热
    public final String flagJingTag = "<img src='flag_jing'/>";                       // 标记：精

    TextView titleView;                     // 标题view
    TextView tagView;                       // 标签（官 热 精）
    LinearLayout otherInfoLayout;           // 点赞、浏览、发表数容器
    LinearLayout titleLayout;               // 标题容器
    RelativeLayout visitInfoLayout;         // 浏览次数容器view
    TextView visitCountView;                // 浏览次数view
    ImageView visitIcon;                    // 浏览次数的图标
    RelativeLayout participateInfoLayout;   // 发表数容器view
    TextView participateCountView;          // 发表数view
    ImageView participateIcon;              // 发表数的图标
    RelativeLayout createTimeLayout;        // 创建时间容器view
    TextView createTimeView;                // 创建时间view
    ImageView createTimeIcon;               // 创建时间的图标
    LinearLayout likeLayout;                // 心点击区域view
    LoadingPraiseView likeView;             // 心view
    TextView likeCountView;                 // 心数view

    /**
     * Stored per data type through the setPraiseClickListener overloads; these fields are
     * package-visible.
     */
    FeedClickListener feedClickListener;    // 点赞事件
    TopicClickListener topicClickListener;  // 点赞事件

    public HomeFeedBotomView(Context context) {
        super(context);
        init(context, null);
    }

    public HomeFeedBotomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public HomeFeedBotomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    /**
     * 初始化
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
        // The context is kept because setViewModel and the bind methods load colours, strings and
        // text through it later.
        mContext = context;
        if (attrs != null) {
            // Attributes absent from XML fall back to true.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HomeFeedBotomView);
            isBigImage = a.getBoolean(R.styleable.HomeFeedBotomView_isBigImage,true);
            a.recycle();
        }
        // 根据大小图的状态 来引用不同的布局
        if(isBigImage) {
            // The two layouts must contain the same view ids, because the lookups below run
            // unchanged for either one.
            itemView = View.inflate(mContext, R.layout.custom_home_feed_bottom_bigimg_view, null);
        } else {
            itemView = View.inflate(mContext, R.layout.custom_home_feed_bottom_smalllimg_view, null);
        }

        titleView = (TextView) itemView.findViewById(R.id.tv_tivtle);
        tagView = (TextView) itemView.findViewById(R.id.tv_topic_flag);
        otherInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_other_info);
        titleLayout = (LinearLayout) itemView.findViewById(R.id.title_layout);
        visitInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_visit_info);
        visitCountView = (TextView) itemView.findViewById(R.id.tv_visit_count);
        visitIcon = (ImageView) itemView.findViewById(R.id.iv_visit);
        participateInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_participate_info);
        participateCountView = (TextView) itemView.findViewById(R.id.tv_participate_count);
        participateIcon = (ImageView) itemView.findViewById(R.id.iv_participate);
        createTimeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_create_time_info);
        createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
        createTimeIcon = (ImageView) itemView.findViewById(R.id.iv_create_time);
        likeLayout = (LinearLayout) itemView.findViewById(R.id.rl_like);
        likeView = (LoadingPraiseView) itemView.findViewById(R.id.iv_like);
        likeCountView = (TextView) itemView.findViewById(R.id.tv_like_count);

        // init is public, so clearing children first stops a repeat call from stacking a second
        // inflated layout under the first.
        removeAllViews();
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(itemView, itemLp);
        // Must run after every findViewById above, because setViewModel dereferences those fields
        // straight away.
        setViewModel(isBigImage);
    }

    /**
     * 根据大小图模式修改样式
     * @param isBigImage
     */
    private void setViewModel(boolean isBigImage) {
        // Big-image mode draws white text and a white-style heart over the feed_text_bg
        // background. Small-image mode uses darker text colours on a transparent background.
        if(isBigImage) {
            titleView.setTextColor(mContext.getResources().getColor(R.color.white));
            visitCountView.setTextColor(mContext.getResources().getColor(R.color.white));
            participateCountView.setTextColor(mContext.getResources().getColor(R.color.white));
            createTimeView.setTextColor(mContext.getResources().getColor(R.color.white));
            likeCountView.setTextColor(mContext.getResources().getColor(R.color.white));
            likeView.setPraiseImageType(true);
            setBackgroundResource(R.drawable.feed_text_bg);
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.black_90));
            visitCountView.setTextColor(mContext.getResources().getColor(R.color.black_40));
            participateCountView.setTextColor(mContext.getResources().getColor(R.color.black_40));
            createTimeView.setTextColor(mContext.getResources().getColor(R.color.black_40));
            likeCountView.setTextColor(mContext.getResources().getColor(R.color.black_40));
            likeView.setPraiseImageType(false);
            setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * 精选页表示Feed点赞View布局数据
     * @param feedInPhb
     * @param hasAnimation
     */
    public void setViewData(FeedDataInHomepage feedInPhb, boolean hasAnimation) {
        // A null item or a missing inflated view hides the whole strip (see the final else)
        // instead of showing stale data.
        if(itemView != null && feedInPhb != null) {
            // The whole strip is hidden only when all four are empty: liking is off, both counters
            // are zero or less, and there is no title. Any one of them is enough to keep it
            // visible.
            if(!feedInPhb.can_like && feedInPhb.visit_count <=0 && feedInPhb.participate_count <= 0
                    && (feedInPhb.feed == null || TextUtils.isEmpty(feedInPhb.feed.title))) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }

            if(feedInPhb.feed != null
                    && !TextUtils.isEmpty(feedInPhb.feed.title)) {
                titleView.setVisibility(View.VISIBLE);
                TextHelper.setText(titleView, feedInPhb.feed.title, mContext);
            } else {
                titleView.setVisibility(View.GONE);
            }

            // These pixel sizes are looked up again on every bind; they feed the title container's
            // height and padding below.
            int margin_24 = getResources().getDimensionPixelSize(R.dimen.px_24);
            int margin_26 = getResources().getDimensionPixelSize(R.dimen.px_26);
            int margin_14 = getResources().getDimensionPixelSize(R.dimen.px_14);
            int margin_124 = getResources().getDimensionPixelSize(R.dimen.px_124);
            // Video branch. For example, runtime "03:20" with played_count 15 gives the play icon,
            // a visit row showing "15" and the time row showing "03:20", while the participant row
            // is hidden.
            if (!TextUtils.isEmpty(feedInPhb.runtime)&&feedInPhb.played_count>0) {
                // 运行时间 不为空 并 播放总数大于0 说明为视频  主页显示视频播放时间逻辑
                // 显示时长 不为空 播放数大于0
                otherInfoLayout.setVisibility(View.VISIBLE);
                // Weight 1 with wrap-content height lets the title take the free width. The bottom
                // padding of margin_14 leaves a gap above the visible info row.
                LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                titleLayout.setLayoutParams(lp);
                titleLayout.setGravity(Gravity.NO_GRAVITY);
                titleLayout.setPadding(margin_24, 0, margin_24, margin_14);
                // The icon resource follows the colour scheme, so a white icon sits on the
                // big-image background.
                if(isBigImage) {
                    visitIcon.setBackgroundResource(R.drawable.topic_icon_play_white);
                } else {
                    visitIcon.setBackgroundResource(R.drawable.topic_icon_play);
                }
                if(feedInPhb.played_count >0) {
                    visitInfoLayout.setVisibility(View.VISIBLE);
                    visitCountView.setText(String.valueOf(feedInPhb.played_count));
                }else{
                    visitInfoLayout.setVisibility(View.GONE);
                }

                if(!StringUtils.isEmpty(feedInPhb.runtime)){
                    createTimeLayout.setVisibility(View.VISIBLE);
                    // The participant row is hidden so that only the runtime appears beside the
                    // play count.
                    participateInfoLayout.setVisibility(View.GONE);
                    createTimeView.setText(feedInPhb.runtime);
                }else{
                    createTimeLayout.setVisibility(View.GONE);
                }
            }else {
                // Non-video branch: the visit row gets the non-play icon, again matched to the
                // colour scheme.
                if(isBigImage) {
                    visitIcon.setBackgroundResource(R.drawable.icon_topic_view_white);
                } else {
                    visitIcon.setBackgroundResource(R.drawable.icon_topic_view);
                }
                // The info row is hidden only when a feed exists and visits, participants and
                // create time are all zero or less. A null feed falls to the else branch, so the
                // row stays visible even if each counter row below is then hidden.
                if(feedInPhb.feed != null && feedInPhb.visit_count <=0 && feedInPhb.participate_count <= 0 && feedInPhb.feed.create_time <= 0) {
                    otherInfoLayout.setVisibility(View.GONE);
                    if(feedInPhb.can_like) { // 只显示赞时，标题区域高度为124
                        LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,margin_124);
                        lp.weight = 1;
                        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
                        titleLayout.setLayoutParams(lp);
                        titleLayout.setPadding(margin_24, 0, margin_24, 0);
                    } else {
                        LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                        lp.weight = 1;
                        titleLayout.setLayoutParams(lp);
                        titleLayout.setGravity(Gravity.NO_GRAVITY);
                        if(isBigImage) {
                            titleLayout.setPadding(margin_24, 0, margin_24, margin_26);
                        } else {
                            titleLayout.setPadding(margin_24, margin_26, margin_24, margin_26);
                        }
                    }
                } else {
                    // At least one counter or a create time will appear, so the title keeps
                    // wrap-content height with a margin_14 gap beneath it.
                    otherInfoLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    titleLayout.setLayoutParams(lp);
                    titleLayout.setGravity(Gravity.NO_GRAVITY);
                    titleLayout.setPadding(margin_24, 0, margin_24, margin_14);
                }
                // Each counter row shows only for a positive value. Zero or negative hides the row
                // instead of showing "0".
                if(feedInPhb.visit_count > 0) {
                    visitInfoLayout.setVisibility(View.VISIBLE);
                    visitCountView.setText(String.valueOf(feedInPhb.visit_count));
                } else {
                    visitInfoLayout.setVisibility(View.GONE);
                }

                if(feedInPhb.participate_count > 0) {
                    participateInfoLayout.setVisibility(View.VISIBLE);
                    participateCountView.setText(String.valueOf(feedInPhb.participate_count));
                } else {
                    participateInfoLayout.setVisibility(View.GONE);
                }

                // The create time is a fallback. It shows only when both counters are zero or less
                // and the feed has a positive create_time, formatted by
                // DateUtils.getHuatiTimeString. For example, visits 0, participants 0 and
                // create_time above 0 show the time row and no counters.
                if(feedInPhb.feed != null && feedInPhb.visit_count <=0 && feedInPhb.participate_count <= 0 && feedInPhb.feed.create_time > 0) {
                	createTimeLayout.setVisibility(View.VISIBLE);
                	createTimeView.setText(DateUtils.getHuatiTimeString(feedInPhb.feed.create_time));
                } else {
                	createTimeLayout.setVisibility(View.GONE);
                }
            }

            // The like area's visibility follows can_like. While isPraising is set the heart shows
            // its loading state, and only otherwise is the liked state applied, animated when
            // hasAnimation is true.
            if(feedInPhb.can_like) {
                likeLayout.setVisibility(View.VISIBLE);
                if(feedInPhb.isPraising) {
                    likeView.setIsLoading(true);
                } else {
                    likeView.setIsPraise(feedInPhb.is_like, hasAnimation);
                }
                // A count of zero shows the literal label "赞" instead of a number. Any other
                // value, including a negative one, is printed as digits.
                if(feedInPhb.like_count != 0) {
                    likeCountView.setText(String.valueOf(feedInPhb.like_count));
                } else {
                    likeCountView.setText("赞");
                }
            } else {
                likeLayout.setVisibility(View.GONE);
            }

            // The listener is rebuilt on every bind to capture the current item, so a recycled
            // view never reports a tap for the item it showed before. It is attached even while
            // the like area is hidden.
            likeLayout.setOnClickListener(new HomeFeedDataClickListener(this, feedInPhb));

        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 好物试用、新品页Feed点赞View布局数据
     * @param topic
     * @param hasAnimation
     * @param type  新品页：273  好物试用页：274
     */
    public void setViewData(Topic topic, boolean hasAnimation, int type) {
        // Unlike the feed overload, this visibility test ignores whether liking is possible. A
        // topic with no counts and no title hides the strip even when like_info exists.
        if(itemView != null && topic != null) {
            if(topic.visit_count <=0 && topic.participate_count <= 0
                    && TextUtils.isEmpty(topic.title)) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
            String flagSpan = "";
            // Badge priority is guan, then jing, then hot. A topic matching more than one gets
            // only the first.
            if ( topic.isGuan()) {
                flagSpan = flagGuanTag;
            } else if (topic.isJing()) {
                flagSpan = flagJingTag;
            }  else if (topic.isHot()) {
                flagSpan = flagHotTag;
            }
            String title = topic.title;
            if(!TextUtils.isEmpty(flagSpan)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(UrlUtil.formatString(mContext, flagSpan));
                // Six leading spaces are added to the title only when a badge is shown; without a
                // badge the title is used as given.
                title = "      "+title;
            } else {
                tagView.setVisibility(View.GONE);
            }
            TextHelper.setText(titleView, title, mContext, false);

            int margin_24 = getResources().getDimensionPixelSize(R.dimen.px_24);
            int margin_26 = getResources().getDimensionPixelSize(R.dimen.px_26);
            int margin_14 = getResources().getDimensionPixelSize(R.dimen.px_14);
            int margin_124 = getResources().getDimensionPixelSize(R.dimen.px_124);
            // 好物试用
            int need = 274;
            if (273 == type) {
                // The 273 branch does not touch otherInfoLayout or the title container's layout.
                // When update_time is not positive, it changes only createTimeLayout, so the visit
                // and participant rows keep their state from the last bind.
                if(topic.update_time > 0) { // 新品页显示更新时间
                    createTimeLayout.setVisibility(View.VISIBLE);
                    participateInfoLayout.setVisibility(View.GONE);
                    visitInfoLayout.setVisibility(View.GONE);
                    createTimeView.setText(DateUtils.getHuatiTimeString(topic.update_time));
                } else {
                    createTimeLayout.setVisibility(View.GONE);
                }
            } else if(need==type) {
                // The same rules as the feed overload, except that with no counters and no create
                // time the title always gets the fixed margin_124 height. Whether liking is
                // possible is not checked.
                if (topic.visit_count <= 0 && topic.participate_count <= 0
                        && topic.create_time <= 0) {
                    otherInfoLayout.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, margin_124);
                    lp.weight = 1;
                    titleLayout.setGravity(Gravity.CENTER_VERTICAL);
                    titleLayout.setLayoutParams(lp);
                    titleLayout.setPadding(margin_24, 0, margin_24, 0);
                } else {
                    otherInfoLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    titleLayout.setLayoutParams(lp);
                    titleLayout.setGravity(Gravity.NO_GRAVITY);
                    titleLayout.setPadding(margin_24, 0, margin_24, margin_14);
                }
                if (topic.visit_count > 0) {
                    visitInfoLayout.setVisibility(View.VISIBLE);
                    visitCountView.setText(String.valueOf(topic.visit_count));
                } else {
                    visitInfoLayout.setVisibility(View.GONE);
                }

                if (topic.participate_count > 0) {
                    participateInfoLayout.setVisibility(View.VISIBLE);
                    participateCountView.setText(String.valueOf(topic.participate_count));
                } else {
                    participateInfoLayout.setVisibility(View.GONE);
                }

                // As in the feed overload, the create time shows only when both counters are zero
                // or less.
                if (topic.visit_count <=0 && topic.participate_count <= 0 && topic.create_time > 0) {
                    createTimeLayout.setVisibility(View.VISIBLE);
                    createTimeView.setText(DateUtils.getHuatiTimeString(topic.create_time));
                } else {
                    createTimeLayout.setVisibility(View.GONE);
                }
            }

            // Here the like area is driven by the presence of like_info, not by a can_like flag.
            // The zero-count label and loading rules match the feed overload.
            if(topic.like_info != null) {
                likeLayout.setVisibility(View.VISIBLE);
                if(topic.like_info.isPraising) {
                    likeView.setIsLoading(true);
                } else {
                    likeView.setIsPraise(topic.like_info.is_liked, hasAnimation);
                }
                if(topic.like_info.like_count != 0) {
                    likeCountView.setText(String.valueOf(topic.like_info.like_count));
                } else {
                    likeCountView.setText("赞");
                }
            } else {
                likeLayout.setVisibility(View.GONE);
            }
            // Rebuilt per bind so the listener carries this view and the current topic.
            likeLayout.setOnClickListener(new HomeFeedTopicClickListener(this, topic));
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * The two overloads differ only by parameter type, so a bare null argument needs a cast to
     * choose one.
     */
    public void setPraiseClickListener(FeedClickListener feedClickListener) {
        this.feedClickListener = feedClickListener;
    }
    public void setPraiseClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }
    public interface FeedClickListener {
        void onClick(FeedDataInHomepage feedDataInHomepage);
    }
    public interface TopicClickListener {
        void onClick(Topic topic);
    }

}
