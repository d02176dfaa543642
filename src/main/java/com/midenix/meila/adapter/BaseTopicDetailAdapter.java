/*
 * Deprecated abstract base for the topic detail list. It binds two row kinds: the topic header in
 * getCommentDetailForHuatiHeaderView and comment rows in getCommentView. Each row caches a holder
 * of its views in the view tag. Each row shows at most one attachment, chosen in a fixed order,
 * and the add and showRelative helpers build it into a container. Fields set through setters
 * (topic, homepageData, editable, expanded) are read at bind time. Only setEditable and
 * resetClickedPosition trigger a rebind themselves. Taps and long presses go to small listener
 * classes built with this adapter.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.bean.GiftInfo;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.image.BitmapCoder.ImageCallback;
import com.midenix.meila.image.BitmapCoder.ProgressListener;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.home.vtalk.topicheader.WareViewBuilder;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.LinkParser;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.AddImageGridHelper;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.UserInfoLayout;
import com.midenix.meila.widget.related.VoteDoVote;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseTopicDetailAdapter extends BaseAdapter {
    /**
     * View references for one comment row, stored as the view's tag so a recycled row skips the
     * findViewById calls.
     */
    class CommentViewHolder {
        UserInfoLayout userInfoLayout; // 用户头像名字等信息
        ImageView flagTopIv;
        TextView   floorTv;
        RelativeLayout pinglunLayout; // 回复楼主的布局
        TextView       topicFlagTv;
        TextView pinglunTv;
        TextView louzhuPinglunTv; // 楼主的布局，不带有评论背景

        RelativeLayout imgLayout;
        LinearLayout   productLayout;

        LinearLayout atProductParent;
        LinearLayout atBrandParent;
        TextView     atBrandTv;
        TextView     atProductTv;
        TextView     atUserTv;

        LinearLayout timeParent;
        TextView     timeTv;

        View      praiseLayout;
        ImageView praiseIv;
        TextView  praiseTv;

        View replyLayout;
        TextView replyTv;

        LinearLayout huifuListOuter;
        LinearLayout huifuList;
        TextView     huifuListTv;
    }

    /**
     * View references for the topic header row, stored as its tag the same way.
     */
    class TopicHeaderViewHolder {

        TextView topicFlagTv;
        TextView titleTv;
        TextView topTitleTv;
        TextView contentTv;

        LinearLayout vbookLayout;
        LinearLayout imgLayout;
        RelativeLayout imgOne;
        MultiGridView imgMore;
        LinearLayout productLayout;
        LinearLayout wareLayout;

        LinearLayout atBrandParent;
        LinearLayout atProductParent;
        TextView     atBrandTv;
        TextView     atProductTv;

        TextView timeTv;
        TextView visitTv;

        RelativeLayout expandOuter;
        TextView       expandTv;
        TextView       jumpTv;
        LinearLayout expandContentLayout;

        LinearLayout praiseUserParent; // 喜欢的头像列表的外布局
        LinearLayout praiseUserLayout; // 喜欢的头像列表

        LinearLayout pinglunParent; // 评论的布局
    }

    /**
     * Actions the detail screen handles for the rows; the callback field holds the implementation.
     */
    public interface TopicDetailCallback {

        /**
         * 回复
         *
         * @param commentSlug 评论ID
         * @param replySlug 回复ID
         * @param toUserSlug 被回复人
         * @param toUserName 被回复人的昵称
         * */
        public void onReply(String commentSlug, String replySlug, String toUserSlug, String toUserName);

        /**
         * 喜欢评论
         * @param commentSlug 评论ID
         * @param isAdd 喜欢还是取消喜欢
         * @param addOrCancel 失败时的回退
         * */
        public void onPraise(String commentSlug, boolean isAdd, Runnable addOrCancel);

        /**
         * 点击用户头像
         * */
        public void onUserClicked(User user);

        /**
         * 空白区域
         * */
        public void onBgClicked();

        public void onList2Clicked();

        public void onList1Clicked();

        /**
         * 置顶评论
         * @param commentId 评论slug
         * @param isZhiding 置顶或取消置顶
         * @param isSuccess 执行成功后的回调
         * */
        public void onZhiding(String commentId, boolean isZhiding, final Runnable isSuccess);

        /**
         * 提交投票
         * @param topicSlug 话题/帖子的slug
         * @param selectOptionSlugs 选中的投票slug
         * @param callback 投票结果回调
         * */
        public void onSubmitVote(String topicSlug, List<String> selectOptionSlugs, VoteResultCallback callback);

        /**
         * 删除指定评论
         * @param commentSlug 评论ID
         * */
        public void onDelPinglun(String commentSlug);

        /**
         * 话题长按事件
         * */
        public boolean onHuatiLongClick(String text, String topicSlug, String userSlug);

        /**
         * 回复长按事件（在评论上的回复）
         * @param content 回复的内容
         * @param replySlug 回复的ID
         * @param commentSlug 评论ID
         * @param userSlug 回复者ID
         * */
        public boolean onHuifuLongClick(String content, String replySlug, String commentSlug, String userSlug);

        /**
         * 评论长按事件
         * @param content 评论内容
         * @param commentSlug 评论ID
         * @param userSlug 评论者ID
         * @param isTop 是否置顶
         * @param isLouzhu 是否是楼主的处理
         * */
        public boolean onPinglunLongClick(String content, String commentSlug, String userSlug, boolean isTop, boolean isLouzhu);

        /**
         * 标签跳转
         */
        public void onJumpClicked();

        /**
         * 设置分享内容
         * @param isShare 分享还是取消分享
         * @param openTypes 操作类型
         * */
        public void onHeaderViewShare(boolean isShare, OpenTypes openTypes);

    }

    /**
     * Dereferenced by every bind and helper, so it must be set before the first row is built.
     */
    BaseActivityGroup        activity;
    /**
     * Its widthPixels gives the width of the single header image and of comment images.
     */
    DisplayMetrics           displayMetrics;
    BitmapManager            imageLoader;
    TopicHomepageData homepageData;
    ProductSearchAdapter     productViewProvider;
    HuatiListAdapter        huatiItemViewFactory;
    TopicVideoAdapter        vbookViewFactory;
    Topic                    topic;
    GiftInfo                 giftInfo;
    /**
     * Each string is passed to UrlUtil.formatString to fill the flag TextViews in front of titles
     * and pinned comments.
     */
    public final String iconTopicProduct =  "<img src='icon_topic_product'/>";
    public final String iconTopicBrand =    "<img src='icon_topic_brand'/>";
    public final String iconTopicTag =  "<img src='icon_topic_tag'/>";
    public final String flagGuan = "<img src='flag_guan'/>";
    public final String flagJing = "<img src='flag_jing' style='margin:auto 0'/>";
    public final String flagHot =  "<img src='flag_hot'/>";
    public final String flagLouzhu =  "<img src='flag_louzhu'/>";
    public String filterTag             = "beautynailtagfilter";

    boolean flagUnused = false;

    LinkParser urlParser;
    String collapseText = "收起";
    String expandText  = "更多";
    public void setExpandStrShouqi(String str){
    }
    public void setExpandStrMore(String str) {
    }


    /**
     * All image loads in this class go through this loader, including those started from
     * showRelativeImgOne.
     */
    BitmapManager bitmapLoader = new BitmapManager();
    /**
     * Read only by the header bind, where it picks between showing the expand bar and showing the
     * content layout.
     */
    boolean expanded;

    /**
     * Fills the multi-image grid, so it must be set before a header with more than one image is
     * bound.
     */
    AddImageGridHelper gridImageSetter;


    /**
     * Must run after activity is set and before any product is bound, because addProduct
     * dereferences productViewProvider.
     */
    public void init() {
        productViewProvider = new ProductSearchAdapter(activity);
    }

    int zeroCounter = 0;


    public void setHuatiHomepageData(TopicHomepageData homepageData) {
        this.homepageData = homepageData;
    }

    public void setGiftInfo(GiftInfo giftInfo){
        this.giftInfo = giftInfo;
    }

    public void setHuati(Topic huati) {
        this.topic = huati;
    }

    /**
     * -1 means no row is selected; the list is redrawn so any selection highlight clears.
     */
    public void resetClickedPosition() {
        clickedPosition = -1;
        notifyDataSetChanged();
    }

    int hiddenVisibility = View.INVISIBLE;


    /**
     * -1 means no row is selected.
     */
    int clickedPosition = -1;

    /**
     * When true, comment rows hide their reply and praise controls.
     */
    boolean editable          = false;

    /**
     * 处理链接点击
     * */
    LinkParser.LinkClickListener urlClickListener = new TopicDetailUrlClickListener(this);

    /**
     * Binds the header from topic, which is dereferenced without a check, so setHuati must have
     * given it a value first.
     */
    public View getCommentDetailForHuatiHeaderView(View convertView) {
        View view;
        TopicHeaderViewHolder holder;

        // A recycled view is reused only when its id matches; any other view is replaced by a
        // freshly inflated one with its own holder.
        if (convertView != null && convertView.getId() == R.id.item_huatidetail_huati) {
            view = convertView;
            holder = (TopicHeaderViewHolder) view.getTag();
        } else {
            view = View.inflate(activity, R.layout.item_huatidetail_pinglundetail, null);
            holder = new TopicHeaderViewHolder();

            holder.topicFlagTv = (TextView) view.findViewById(R.id.topic_flag_tv);
            holder.titleTv = (TextView) view.findViewById(R.id.title_tv);
            holder.topTitleTv = (TextView) view.findViewById(R.id.top_title_tv);
            holder.contentTv = (TextView) view.findViewById(R.id.content_tv);
            holder.vbookLayout = (LinearLayout) view.findViewById(R.id.vbook_layout);
            holder.wareLayout = (LinearLayout) view.findViewById(R.id.ware_layout);
            holder.imgLayout = (LinearLayout) view.findViewById(R.id.img_layout);
            holder.imgOne = (RelativeLayout) holder.imgLayout.findViewById(R.id.img_one);
            holder.imgMore = (MultiGridView) holder.imgLayout.findViewById(R.id.img_more);
            holder.productLayout = (LinearLayout) view.findViewById(R.id.product_layout);
            holder.atBrandParent = (LinearLayout) view.findViewById(R.id.ll_at_brand_parrent);
            holder.atProductParent = (LinearLayout) view.findViewById(R.id.ll_at_product_parrent);
            holder.atBrandTv = (TextView) view.findViewById(R.id.at_brand_tv);
            holder.atProductTv = (TextView) view.findViewById(R.id.at_product_tv);
            holder.timeTv = (TextView) view.findViewById(R.id.time_tv);
            holder.visitTv = (TextView) view.findViewById(R.id.visit2_tv);
            holder.expandOuter = (RelativeLayout) view.findViewById(R.id.expand_outer);
            holder.expandTv = (TextView) view.findViewById(R.id.expand_tv);
            holder.jumpTv = (TextView) view.findViewById(R.id.jump_tv);
            holder.expandContentLayout = (LinearLayout) view.findViewById(R.id.expand_content_layout);
            holder.praiseUserParent = (LinearLayout) view.findViewById(R.id.ll_praise_user_parrent);
            holder.praiseUserLayout = (LinearLayout) view.findViewById(R.id.ll_praise_user);
            // The praise-user and comment sections start hidden, and only views built here get
            // this reset; a recycled view keeps whatever state it had.
            holder.praiseUserParent.setVisibility(View.GONE);
            holder.pinglunParent = (LinearLayout) view.findViewById(R.id.ll_pinglun_parrent);
            holder.pinglunParent.setVisibility(View.GONE);

            view.setTag(holder);
        }

        // A new listener is attached on every bind so that clicks always refer to this adapter.
        view.setOnClickListener(new BgClickListener(this));

        Topic huati = topic;
        // 1.标题前的标签
        String flg = "";
        // Only one flag is shown, in this priority order: guan, then jing, then hot.
        if (huati.isGuan()) {
            flg = flagGuan;
        } else if (huati.isJing()) {
            flg = flagJing;
        } else if (huati.isHot()) {
            flg = flagHot;
        }
        String title = huati.title;
        if (!TextUtils.isEmpty(flg)) {
            holder.topicFlagTv.setVisibility(View.VISIBLE);
            holder.topicFlagTv.setText(UrlUtil.formatString(activity, flg));
            // Six leading spaces leave room for the flag drawn in the overlapping topicFlagTv, so
            // the title text does not run under it.
            title = "      " + title; // 为标签预留位置
        } else {
            holder.topicFlagTv.setVisibility(View.GONE);
        }
        TextHelper.setText(holder.titleTv, title, activity);
        // The title goes to both titleTv and topTitleTv with the same long-click handling. Which
        // of the two ends up visible is decided later by the expanded branch.
        holder.topTitleTv.setVisibility(View.VISIBLE);
        TextHelper.setText(holder.topTitleTv, title, activity);
        holder.topTitleTv.setOnLongClickListener(new HuatiTitleLongClickListener(this, huati));
        holder.titleTv.setOnLongClickListener(new HuatiTitleLongClickListener(this, huati));

        // 2.话题内容
        if (TextUtils.isEmpty(huati.summary)) {
            holder.contentTv.setVisibility(View.GONE);
        } else {
            holder.contentTv.setVisibility(View.VISIBLE);
            // Web URLs are auto-linked only when the topic reports a link; the mask is reset to 0
            // otherwise because the TextView may be recycled.
            if (topic != null && topic.has_url_link) {
                holder.contentTv.setAutoLinkMask(Linkify.WEB_URLS);
            } else {
                holder.contentTv.setAutoLinkMask(0);
            }
            TextHelper.setText(holder.contentTv, huati.summary, activity);
            // The parser is created lazily once and shared by the header and the louzhu comments.
            if (urlParser == null) {
                urlParser = new LinkParser();
            }
            urlParser.parseUrl(holder.contentTv, urlClickListener);
            holder.contentTv.setOnLongClickListener(new HuatiSummaryLongClickListener(this, huati));
        }

        // 3.图片、美妆书、商品等布局
        holder.vbookLayout.setVisibility(View.GONE);
        holder.wareLayout.setVisibility(View.GONE);
        holder.imgLayout.setVisibility(View.GONE);
        holder.productLayout.setVisibility(View.GONE);
        holder.productLayout.setOnClickListener(null);
        // At most one attachment is shown, and a vbook takes precedence over images.
        if (huati.vbooks != null && huati.vbooks.size() > 0) {
            addVbook(holder.vbookLayout, huati.vbooks.get(0), false);
        } else if (huati.imgs != null && huati.imgs.size() > 0) {
            holder.imgLayout.setVisibility(View.VISIBLE);
            // Several images go into the grid; a single image is shown large on its own.
            if (huati.imgs.size() > 1) {
                holder.imgMore.setVisibility(View.VISIBLE);
                holder.imgOne.setVisibility(View.GONE);
                setImageGrid(holder.imgMore, huati.imgs);
            } else {
                holder.imgMore.setVisibility(View.GONE);
                holder.imgOne.setVisibility(View.VISIBLE);
                // The single header image spans the screen width minus px_24 on each side. For
                // example, 720 - 24 * 2 = 672 when px_24 is 24 pixels.
                int w = displayMetrics.widthPixels - activity.getResources().getDimensionPixelSize(R.dimen.px_24) * 2;
                showRelativeImgOne(activity, bitmapLoader, holder.imgOne, huati.imgs.get(0), w);
            }
        } else if (huati.imgs == null || huati.imgs.size() == 0) {
            // Without images, the order is a product, then a vote with at least one option, then a
            // video, then a ware with a non-empty slug. With none of them, every container stays
            // hidden.
            if (huati.products != null && huati.products.size() > 0) {
                addProduct("huatiHeader", holder.productLayout, huati.products.get(0), true);
            } else if (huati.vote != null && huati.vote.options != null && huati.vote.options.size() > 0) {
                addVote(holder.productLayout, huati.vote);
            } else if (huati.videos != null && huati.videos.size() > 0) {
                showRelativeVideo(holder.productLayout, huati.videos.get(0), true);
            } else if (huati.ware != null && !TextUtils.isEmpty(huati.ware.slug)) {
                holder.wareLayout.setVisibility(View.VISIBLE);
                addWare(holder.wareLayout, huati.ware);
            }
        } else {
            holder.imgOne.setVisibility(View.GONE);
        }

        // 4.品牌
        if (huati.brands != null && huati.brands.size() > 0) {
            holder.atBrandTv.setVisibility(View.VISIBLE);
            holder.atBrandParent.setVisibility(View.VISIBLE);
            UriUtils.setClickableBrand(holder.atBrandTv, " 品牌", null, huati.brands, "#f15b82", false);
        } else {
            holder.atBrandTv.setVisibility(View.GONE);
            holder.atBrandParent.setVisibility(View.GONE);
        }

        // 5.时间与浏览数
        holder.timeTv.setText(DateUtils.getHuatiTimeString(huati.create_time));
        // The visit count is joined directly to the string resource, for example 120 followed by
        // the visit label.
        holder.visitTv.setText(huati.visit_count + activity.getString(R.string.visit));

        // 6.展开与收起
        if (expanded) {
            holder.expandContentLayout.setVisibility(View.GONE);
            holder.topTitleTv.setVisibility(View.VISIBLE);
            holder.expandOuter.setVisibility(View.VISIBLE);
            holder.expandTv.setText(expandText);
            TextView expandTv = holder.expandTv;
            LinearLayout expandContent = holder.expandContentLayout;
            holder.expandTv.setOnClickListener(new ToggleTextClickListener(this, expandTv, expandContent));
            holder.jumpTv.setOnClickListener(new TopicDetailJumpClickListener(this));
        } else {
            holder.expandContentLayout.setVisibility(View.VISIBLE);
            holder.topTitleTv.setVisibility(View.GONE);
            holder.expandOuter.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds one comment row. positionIsLouzhu switches to the louzhu layout: no avatar bar, no
     * praise button and no floor number, with the content shown in louzhuPinglunTv with link
     * handling. Other rows show pinglunTv with an optional pinned flag.
     */
    View getCommentView(Context context, View convertView, int position, TopicComment comment, boolean positionIsLouzhu) {
        View          view;
        CommentViewHolder holder;

        // A recycled view is reused only if it was inflated from this same layout, so the cast of
        // its tag to CommentViewHolder holds.
        if (convertView == null || convertView.getId() != R.id.item_huatidetail_louzhu_pinglun) {
            view = View.inflate(activity, R.layout.item_huatidetail_louzhu_pinglun, null);
            holder = new CommentViewHolder();

            holder.userInfoLayout = (UserInfoLayout) view.findViewById(R.id.view_userinfobar);
            holder.flagTopIv = (ImageView) view.findViewById(R.id.flag_zhiding_iv);
            holder.floorTv = (TextView) view.findViewById(R.id.floor_tv);
            holder.pinglunLayout = (RelativeLayout) view.findViewById(R.id.rl_pinglun_layout);
            holder.pinglunTv = (TextView) view.findViewById(R.id.pinglun_tv);
            holder.topicFlagTv = (TextView) view.findViewById(R.id.topic_flag_tv);
            holder.louzhuPinglunTv = (TextView) view.findViewById(R.id.louzhu_pinglun_tv);
            holder.imgLayout = (RelativeLayout) view.findViewById(R.id.img_layout);
            holder.productLayout = (LinearLayout) view.findViewById(R.id.product_layout);
            holder.atBrandParent = (LinearLayout) view.findViewById(R.id.ll_at_brand_parrent);
            holder.atProductParent = (LinearLayout) view.findViewById(R.id.ll_at_product_parrent);
            holder.atBrandTv = (TextView) view.findViewById(R.id.at_brand_tv);
            holder.atProductTv = (TextView) view.findViewById(R.id.at_product_tv);
            holder.atUserTv = (TextView) view.findViewById(R.id.at_user_tv);
            holder.timeParent = (LinearLayout) view.findViewById(R.id.ll_time_parrent);
            holder.timeTv = (TextView) view.findViewById(R.id.time_tv);

            holder.praiseLayout = view.findViewById(R.id.praise_layout);
            holder.praiseTv = (TextView) view.findViewById(R.id.praise_tv);
            holder.praiseIv = (ImageView) view.findViewById(R.id.praise_iv);

            holder.replyLayout = view.findViewById(R.id.reply_layout);
            holder.replyTv = (TextView) view.findViewById(R.id.reply_tv);

            holder.huifuListOuter = (LinearLayout) view.findViewById(R.id.huifu_list_outer);
            holder.huifuList = (LinearLayout) view.findViewById(R.id.huifu_list);
            holder.huifuListTv = (TextView) view.findViewById(R.id.huifu_list_tv);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CommentViewHolder) view.getTag();
        }

        // Praise visibility is set here for every row. For other rows, editable may hide it again
        // further down.
        if(positionIsLouzhu){
            holder.praiseLayout.setVisibility(View.GONE);
        }else{
            holder.praiseLayout.setVisibility(View.VISIBLE);
        }

        if (!positionIsLouzhu) {
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            holder.userInfoLayout.setUserInfo(comment.user);
        } else {
            holder.userInfoLayout.setVisibility(View.GONE);
        }

        // 1.处理楼主的评论无楼层号信息
        if(!positionIsLouzhu){
            // Pinned comments hide the floor text but still set it, so the view holds current text
            // if it becomes visible again.
            if (comment.is_top) {
                holder.floorTv.setVisibility(View.GONE);
                holder.floorTv.setText(DateUtils.getHuatiTimeString(comment.create_time));
            } else {
                holder.floorTv.setVisibility(View.VISIBLE);
                holder.floorTv.setText(DateUtils.getHuatiTimeString(comment.create_time));
            }
            // Non-louzhu rows show the time in floorTv, so timeParent is hidden; louzhu rows show
            // it in timeParent instead.
            holder.timeParent.setVisibility(View.GONE);
        } else {
            holder.floorTv.setVisibility(View.GONE);
            holder.timeParent.setVisibility(View.VISIBLE);
        }

        // 2.处理评论内容的渲染
        if(!positionIsLouzhu){
            // Only pinned comments get a flag, and it is always flagJing.
            String flg = comment.is_top ?  flagJing :  null;
            String content = comment.content;
            if(!TextUtils.isEmpty(flg)){
                holder.topicFlagTv.setVisibility(View.VISIBLE);
                holder.topicFlagTv.setText(UrlUtil.formatString(activity, flg));
                // Same six-space gap as the header title, so the pinned flag in topicFlagTv does
                // not cover the start of the comment text.
                content = "      " +content; // 为标签预留位置
            }else{
                holder.topicFlagTv.setVisibility(View.GONE);
            }
            TextHelper.setText(holder.pinglunTv, content, activity, false);

            // 3.重置楼主评论的相关布局
            holder.louzhuPinglunTv.setVisibility(View.GONE);
            holder.pinglunLayout.setVisibility(View.VISIBLE);
        }else{
            if (topic != null && topic.has_url_link){
                holder.louzhuPinglunTv.setAutoLinkMask(Linkify.WEB_URLS);
            }else{
                holder.louzhuPinglunTv.setAutoLinkMask(0);
            }
            TextHelper.setText(holder.louzhuPinglunTv, comment.content, activity);
            if (urlParser == null) {
                urlParser = new LinkParser();
            }
            urlParser.parseUrl(holder.louzhuPinglunTv, urlClickListener);
            holder.pinglunLayout.setVisibility(View.GONE);
            holder.louzhuPinglunTv.setVisibility(View.VISIBLE);
        }

        // 4.处理评论内容的长按事件
        holder.pinglunTv.setOnLongClickListener(new PinglunLongClickListener(this, comment, positionIsLouzhu));

        // 5.处理图片、商品、胶囊等布局(有且仅有一个)
        // 5.1 初始化
        holder.productLayout.setOnClickListener(null);
        holder.imgLayout.setVisibility(View.GONE);
        holder.productLayout.setVisibility(View.GONE);
        // The image's long-click handler is cleared because a recycled row may still carry one
        // from its previous comment.
        ImageView imgImageView = (ImageView) holder.imgLayout.findViewById(R.id.img);
        imgImageView.setOnLongClickListener(null);
        view.setOnLongClickListener(new PinglunLongClickListener(this, comment, positionIsLouzhu));
        // 5.2设置图片
        // 如果有图片，则显示图片，顺延商品等布局
        if (comment.imgs != null && comment.imgs.size() > 0) {
            // Comment images use the same width as the header image: screen width minus px_24 on
            // both sides.
            int w = displayMetrics.widthPixels - activity.getResources().getDimensionPixelSize(R.dimen.px_24)*2;
            // positionIsLouzhu picks the load path: louzhu rows load the big image at width w, and
            // other rows load the medium image at a fixed size.
            showRelativeImgOne(activity, bitmapLoader, holder.imgLayout, comment.imgs.get(0), w, positionIsLouzhu);
        } else if (comment.products != null && comment.products.size() > 0) {
            addProduct("huatipinglun", holder.productLayout, comment.products.get(0), true);
        } else if (comment.vbooks != null && comment.vbooks.size() > 0) {
            addVbook(holder.productLayout, comment.vbooks.get(0), true);
        } else if (comment.vtalks != null && comment.vtalks.size() > 0) {
            addHuati(holder.productLayout, comment.vtalks.get(0));
        } else if (comment.videos != null && comment.videos.size() > 0) {
            showRelativeVideo(holder.productLayout, comment.videos.get(0), true);
        } else if (comment.ware != null && !TextUtils.isEmpty(comment.ware.slug)) {
            addWare(holder.productLayout, comment.ware);
        }

        // 6.处理品牌、商品、以及提到的人信息
        // 6.1 品牌
        if (comment.brands != null && comment.brands.size() > 0) {
            holder.atBrandTv.setVisibility(View.VISIBLE);
            holder.atBrandParent.setVisibility(View.VISIBLE);
            UriUtils.setClickableBrand(holder.atBrandTv, " 品牌", null, comment.brands, "#f15b82", false);
        } else {
            holder.atBrandParent.setVisibility(View.GONE);
            holder.atBrandTv.setVisibility(View.GONE);
        }
        // 6.2 产品
        if (comment.products2 != null && comment.products2.size() > 0) {
            holder.atProductTv.setVisibility(View.VISIBLE);
            holder.atProductParent.setVisibility(View.VISIBLE);
            UriUtils.setClickableProduct(holder.atProductTv, " 产品", null, comment.products2, "#f15b82", false);
        } else {
            holder.atProductParent.setVisibility(View.GONE);
            holder.atProductTv.setVisibility(View.GONE);
        }
        // 6.3 提到的人
        if (comment.at_users != null && comment.at_users.size() > 0) {
            holder.atUserTv.setVisibility(View.VISIBLE);
            UriUtils.setClickableUser(holder.atUserTv, "提到的人: ", null, comment.at_users, "#f15b82");
        } else {
            holder.atUserTv.setVisibility(View.GONE);
        }

        // 7.处理发表时间信息
        if (positionIsLouzhu) {
            // Louzhu rows show their time only on the last comment of list1. The text is still set
            // when hidden, so it is current if the row is reused.
            if(isLastComment(position)){
                holder.timeTv.setVisibility(View.VISIBLE);
                holder.timeTv.setText(DateUtils.getHuatiTimeString(comment.create_time));
            }else{
                holder.timeTv.setVisibility(View.GONE);
                holder.timeTv.setText(DateUtils.getHuatiTimeString(comment.create_time));
            }
        } else {
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(DateUtils.getHuatiTimeString(comment.create_time));
        }

        // 8.处理点赞布局
        if(!positionIsLouzhu){
            // For louzhu rows the praise layout is left GONE from above, whatever editable is.
            holder.praiseLayout.setVisibility(editable ? View.GONE : View.VISIBLE);
        }
        holder.replyLayout.setVisibility(editable ? View.GONE : View.VISIBLE);

        // One reply listener serves the reply button, the comment text and the whole row.
        CommentReplyClickListener replyClickListener = new CommentReplyClickListener(this, position, comment);
        holder.replyLayout.setOnClickListener(replyClickListener);
        // The holder is passed to the listener so the praise icon and count can be updated in
        // place without rebinding.
        CommentPraiseClickListener listener = new CommentPraiseClickListener(this, comment, holder);
        holder.praiseLayout.setOnClickListener(listener);

        holder.praiseIv.setImageResource(comment.is_like ? R.drawable.icon_praiseed : R.drawable.icon_praise);
        // Liked comments use a pink count colour and others use grey. A count of 0 or below shows
        // the "赞" label instead of a number.
        int color = comment.is_like ? 0xffff7da7 : 0xff888888;
        holder.praiseTv.setTextColor(color);
        if (comment.like_count > 0) {
            holder.praiseTv.setText(comment.like_count + "");
        } else {
            holder.praiseTv.setText("赞");
        }

        // 9.处理回复列表
        holder.huifuListOuter.setVisibility(comment.replies != null && comment.replies.size() > 0 ? View.VISIBLE : View.GONE);
        holder.replyTv.setText("回复");

        // 回复
        List<HuatiPinglunHuifu> replyList = comment.replies;
        if (replyList != null && replyList.size() > 0) {
            holder.huifuList.setVisibility(View.VISIBLE);
            // Reply views are rebuilt from scratch on each bind so rows from a recycled view are
            // not kept.
            holder.huifuList.removeAllViews();

                for (int i = 0; i < replyList.size(); i++) {
                    HuatiPinglunHuifu reply = replyList.get(i);
                    // Each reply view is built new with a null convertView, because the list was
                    // just emptied.
                    View view4Reply = HuatiPinglunHuifuAdapter.getHuatiPinglunHuifuView(activity, reply, null);
                    holder.huifuList.addView(view4Reply);
                    // Each reply gets its own tap and long-press listeners, carrying the reply,
                    // the row position and the parent comment.
                    view4Reply.setOnClickListener(new TopicDetailReplyClickListener(this, reply, position, comment));
                    view4Reply.setOnLongClickListener(new TopicDetailReplyLongClickListener(this, reply, comment));
                }

            // The link to more replies appears only when the server reports further replies beyond
            // those listed.
            if (comment.has_more_replies) {
                holder.huifuListTv.setVisibility(View.VISIBLE);
                holder.huifuListTv.setOnClickListener(new CommentDetailClickListener(this, comment));
            } else {
                holder.huifuListTv.setVisibility(View.GONE);
            }
        } else {
            holder.huifuList.setVisibility(View.GONE);
            holder.huifuListTv.setVisibility(View.GONE);
        }

        // 10.监听评论点击事件
        if(!positionIsLouzhu){
            holder.pinglunTv.setOnClickListener(replyClickListener);
        }
        // The row-level listener is set for louzhu rows too, so tapping anywhere on them also
        // starts a reply.
        view.setOnClickListener(replyClickListener);

        return view;
    }

    // 判断评论是否是最后一个评论
    private boolean isLastComment(int position){
        boolean isLast = false;
        if(homepageData!=null&&homepageData.list1!=null&&homepageData.list1.size()>0
                &&position == homepageData.list1.size()-1){
            isLast = true;
            return isLast;
        }
        return isLast;
    }

    /**
     * Replaces the contents of the container with a single vbook view that fills its width and
     * wraps its height, and makes the container open the vbook.
     */
    void addVbook(LinearLayout vbookLayout, VBookListItem vbook, boolean isCommentItem) {
        // The factory gets a null convertView, so each call builds a new view instead of reusing
        // the old child.
        View vbookView = vbookViewFactory.getVbookView(null, vbook, false);
        vbookLayout.removeAllViews();
        vbookLayout.addView(vbookView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        vbookLayout.setVisibility(View.VISIBLE);

        vbookLayout.setOnClickListener(new VBookClickListener(this, vbook));
    }

    /**
     * The container holds exactly one ware view; any earlier child is removed first.
     */
    void addWare(LinearLayout productLayout, WareItem ware) {
        View productView = WareViewBuilder.getView(activity, ware, true, true);

        productLayout.removeAllViews();
        productLayout.addView(productView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        productLayout.setVisibility(View.VISIBLE);

        // A new click listener replaces any earlier one, so tapping the container opens this ware.
        productLayout.setOnClickListener(new TopicDetailWareClickListener(this, ware));
    }

    /**
     * Works like addVbook for a referenced topic. The item factory gets position 0 and null views,
     * and the container opens that topic on tap.
     */
    void addHuati(LinearLayout huatiLayout, Topic huati) {
        View huatiView = huatiItemViewFactory.getHuatiItemViewForHuatiDetail(0, null, null, huati);

        huatiLayout.removeAllViews();
        huatiLayout.addView(huatiView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        huatiLayout.setVisibility(View.VISIBLE);

        huatiLayout.setOnClickListener(new TopicDetailClickListener(this, huati));
    }


    /**
     * videoLayout may be null; the video view is still built and returned, just not attached.
     */
    public View showRelativeVideo(LinearLayout videoLayout, VideoListItem video, boolean isCommentItem) {
        View videoView = vbookViewFactory.getVideoView(null, video, true);

        if (videoLayout != null) {
            videoLayout.setVisibility(View.VISIBLE);
            // A translucent background is set each time a video is attached, and it stays on the
            // container afterwards.
            videoLayout.setBackgroundResource(R.drawable.translucent_background);
            videoLayout.removeAllViews();
            videoLayout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            videoLayout.setOnClickListener(new VideoClickListener(this, video));
        }
        return videoView;
    }

    /**
     * The vote shows its results if results are flagged for display or the user has already voted;
     * otherwise it shows the voting controls. The container's own click listener is cleared so
     * taps reach the vote widget.
     */
    void addVote(LinearLayout productLayout, HuatiVote vote) {
        VoteDoVote vdv = new VoteDoVote(activity);
        productLayout.removeAllViews();
        productLayout.addView(vdv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        vdv.setBackgroundResource(R.drawable.stroke_f7);
        // The vote data is set before choosing between the result view and the voting view.
        vdv.setData(vote);
        if(vote.showResult || vote.is_vote){
            vdv.showResultView();
        }else{
            vdv.showDovoteView();
        }
        productLayout.setVisibility(View.VISIBLE);
        vdv.setCallback(new VoteSubmitListener(this, vote, vdv));
        productLayout.setOnClickListener(null);
    }

    /**
     * Grid cells use the img4 URL of each item; an empty or null list leaves the grid untouched.
     */
    void setImageGrid(MultiGridView gv, List<ImgItem> imgs) {
        if(imgs != null && imgs.size() > 0){
            List<ImageTask> allTasks = new ArrayList<>();
            for (ImgItem imgItem : imgs) {
                allTasks.add(ImageTask.makeFromUrl(imgItem.img4));
            }
            // The click listener gets the full image list, not the task list, so a tap can open
            // any image of the topic.
            gridImageSetter.setParams(gv, allTasks, new BigImageItemClickListener(this, imgs), false);
        }
    }

    /**
     * Builds the ordered image list used for the viewer. The ware images come first when the topic
     * has a ware, otherwise the topic images, followed by every comment image in list1. Null items
     * are skipped, each topic image carries the matching summary, and each comment image carries
     * its comment.
     */
    public List<ImageTask> addImgTask() {
        // Example: a topic with 2 images and two comments holding 1 and 0 images gives 3 tasks,
        // the 2 topic images followed by the 1 comment image. When the topic has a ware, the topic
        // images are skipped even if the ware itself has none.
        List<ImageTask> allTasks = new ArrayList<>();
        if (topic != null && topic.ware != null && topic.ware.isWare()) {
            if (topic.ware.imgs != null && topic.ware.imgs.size() >= 1) {
                for (ImgItem imgItem : topic.ware.imgs) {
                    if (imgItem != null) {
                        allTasks.add(ImageTask.makeFromUrl(imgItem.img,  topic.ware.summary));
                    }
                }
            }
        } else if (topic != null && topic.imgs != null && topic.imgs.size() >= 1) {
            for (ImgItem imgItem : topic.imgs) {
                if (imgItem != null) {
                    allTasks.add(ImageTask.makeFromUrl(imgItem.img,topic.summary));
                }
            }
        }

        if (homepageData != null && homepageData.list1 != null && homepageData.list1.size() >= 1) {
            for (TopicComment item : homepageData.list1) {
                // Comments without an imgs list contribute no images.
                if (item.imgs == null) {
                    continue;
                }
                for (ImgItem imgItem : item.imgs) {
                    if (imgItem != null) {
                        allTasks.add(ImageTask.makeFromUrlForHuatiPinglun(imgItem.img,item));
                    }
                }
            }
        }

        return allTasks;
    }

    public void showRelativeImgOne(BaseActivityGroup activity, BitmapManager imageLoader, RelativeLayout layout, ImgItem p, int w, boolean isLouzhu) {
        boolean networkIsOn = NetworkUtil.isNetworkAvailable();

        // The layout must contain views with the ids img, tv and rabbit_loading_iv, because all
        // three are dereferenced below.
        final ImageView img = (ImageView) layout.findViewById(R.id.img);
        final TextView longImgNumTv = (TextView) layout.findViewById(R.id.tv);
        final RabbitClipLoading progressLoading = (RabbitClipLoading) layout.findViewById(R.id.rabbit_loading_iv);
        progressLoading.setStyle(1);
        // The loading indicator is only shown when the network is available at bind time, so
        // offline binds show no spinner.
        progressLoading.setVisibility(networkIsOn ? View.VISIBLE : View.GONE);

        layout.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        // The long-image count is hidden on every bind. LongImageLoadCallback receives it and can
        // show it once the image arrives.
        longImgNumTv.setVisibility(View.GONE);

        img.setOnClickListener(new ImageItemClickListener(this, p, isLouzhu, activity));

        final ImageCallback imgCallback = new LongImageLoadCallback(this, img, p, longImgNumTv);

        // The retry listener captures the same callback, item, width and network flag as this
        // bind, so a retry reloads the same image at the same size.
        progressLoading.setRefreshListener(new ImageRetryClickListener(this, isLouzhu, layout, img, progressLoading, imgCallback, p, networkIsOn, w));

        //图片加载
        if(isLouzhu){
            fillImageOne(layout, img, progressLoading, imgCallback, p, networkIsOn, w);
        }else{
            setupImageOne(layout, img, progressLoading, imgCallback, p, networkIsOn);
        }
    }

    /**
     * 填充单张大图
     */
    final void fillImageOne(RelativeLayout layout, ImageView img, RabbitClipLoading progressLoading, ImageCallback imgCallback, ImgItem p, boolean isLouzhu, int w) {
        fillImageview(layout, img, progressLoading, p, w, imgCallback, new LoadingProgressListener(this, isLouzhu, progressLoading));
    }

    /**
     * 填充单张中图
     */
    final void setupImageOne(RelativeLayout layout, ImageView img, RabbitClipLoading progressLoading, ImageCallback imgCallback, ImgItem p, boolean isLouzhu) {
        // Sizes come from the medium variant. A square such as 300 by 300 becomes px_296 on each
        // side. Wider and taller images are scaled by ViewUtils against px_296 through different
        // helpers.
        int width = p.img3_width;
        int height = p.img3_height;
        int w = activity.getResources().getDimensionPixelSize(R.dimen.px_296);
        if (width == height) {// 正方形
            ViewUtils.setWH(layout, w, w);
            ViewUtils.setWH(img, w, w);
            ViewUtils.setWH(progressLoading, w, w);
        } else if (width > height) {// 宽>高
            ViewUtils.setWH(layout, width, height, w);
            ViewUtils.setWH(img, width, height, w);
            ViewUtils.setWH(progressLoading, width, height, w);
        } else {// 宽<高
            ViewUtils.setWHCankaoH(layout, width, height, w);
            ViewUtils.setWHCankaoH(img, width, height, w);
            ViewUtils.setWHCankaoH(progressLoading, width, height, w);
        }

        // Always loads the medium image img3.
        bitmapLoader.loadBitmap(img, p.img3, imgCallback, new RabbitLoadingListener(this, isLouzhu, progressLoading));
    }

    /** 根据小图模式和长图情况选择图片及尺寸后加载。
     * 小图模式或长图时宽度减半；有大图缓存或是长图则取大图，否则取中图。
     * */
    public void fillImageview(RelativeLayout layout, ImageView img, RabbitClipLoading progressLoading, ImgItem p, int w, ImageCallback imgCallback, ProgressListener progressListener) {
        // Example with w of 672: normal mode with a non-long image loads img2 at 672. In
        // small-image mode, without a cached img2, a non-long image loads img3 at 336. A long
        // image always loads img2 at half width.
        int width = p.img2_width;
        int height = p.img2_height;

        String imageUrl;
        // ToastUtil.isSmallImageMode decides the mode. Any long image takes the half-width branch
        // even when small-image mode is off.
        if (!ToastUtil.isSmallImageMode() && !p.is_long) {// 大图且非长图，直接取大图
            width = p.img2_width;
            height = p.img2_height;
            imageUrl = p.img2;
        } else {// 小图模式或长图
            // 取大图，判断是否有缓存，有的话用大图，没有的话用中图
            w = w / 2;
            String locatePath = ImagePaths.getBitmapLocatPath(p.img2);
            if (ImagePaths.isBitmapExist(locatePath)) {// 有缓存大图，那么取大图
                width = p.img2_width;
                height = p.img2_height;
                imageUrl = p.img2;
            } else {// 没缓存
                if (p.is_long) {// 长图
                    width = p.img2_width;
                    height = p.img2_height;
                    imageUrl = p.img2;
                } else {// 非长图，直接取中图
                    width = p.img3_width;
                    height = p.img3_height;
                    imageUrl = p.img3;
                }
            }
        }

        // The container, image and loading indicator all get the same size from the chosen
        // variant's dimensions, so the placeholder matches the final bitmap's footprint.
        ViewUtils.setWH(layout, width, height, w);
        ViewUtils.setWH(img, width, height, w);
        ViewUtils.setWH(progressLoading, width, height, w);

        bitmapLoader.loadBitmap(img, imageUrl, imgCallback, progressListener);
    }

    /**
     * Shorthand for the non-louzhu variant, which loads the medium image.
     */
    public void showRelativeImgOne(BaseActivityGroup activity, BitmapManager imageLoader, RelativeLayout layout, ImgItem p, int w) {
        showRelativeImgOne(activity, imageLoader, layout, p, w, false);
    }

    /**
     * The product view receives the topic slug, or null when no topic is set.
     */
    void addProduct(String type, LinearLayout productLayout, SearchResultProduct product, boolean isCommentItem) {
        // The container is emptied so it holds only this product. No click listener is set here;
        // the bind methods cleared the old one before calling.
        productLayout.setVisibility(View.VISIBLE);
        productLayout.removeAllViews();
        View v = productViewProvider.getProductView(null, product, type, topic == null ? null : topic.slug);
        productLayout.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The screen's handler for the actions in TopicDetailCallback.
     */
    TopicDetailCallback callback;

    /**
     * Toggling edit mode triggers a rebind so the reply and praise controls are shown or hidden at
     * once.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        this.notifyDataSetChanged();
    }
}
