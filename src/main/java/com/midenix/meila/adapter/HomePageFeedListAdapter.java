/*
 * Binds the home feed list, building one of three row kinds per entry: a date header, a horizontal
 * ad strip, or a feed unit with image, user, title, summary, tags, counters and an embedded
 * product or ware list. A recycled view is reused only when its root id matches the row kind. Feed
 * units keep their looked-up children in a ViewHolder stored as the view tag. Two shared list
 * adapters, created on first use, render the embedded product and ware rows into each unit's
 * LinearLayout, and their callbacks can ask HomeFeedListener to refresh. clickedItem is a one-shot
 * marker that isClickedItem consumes while binding the praise view.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.FeedExtraInHomepage;
import com.midenix.meila.bean.Feedfeed;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.AdReportUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.EllipsisTextView;
import com.midenix.meila.widget.HomeFeedBottomMoreLayout;
import com.midenix.meila.widget.LoadingPraiseView;
import com.midenix.meila.widget.TagsLayout;
import com.midenix.meila.widget.UserInfoLayout;
import com.midenix.meila.widget.ViewPagerHorizontalListView;
import com.midenix.meila.widget.load.DrawViewMagic;
import com.midenix.meila.widget.load.LoadingImageView;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.List;

public class HomePageFeedListAdapter extends BaseFeedAdapter {
    /**
     * Backing entries, indexed directly by position in getView. A null list makes getCount return
     * 0. setData only swaps this reference and does not notify the list view itself.
     */
    private List<FeedDataInHomepage> feedList;

    /**
     * Set by setClickedItem and cleared by isClickedItem the first time a bound row matches it by
     * jump_data and jump_label, so it affects at most one praise-view bind.
     */
    private FeedDataInHomepage clickedItem;

    /**
     * When false, the unit at position 0 hides its top separator. When true, position 0 shows it
     * like any other row, unless extra.top later overrides it.
     */
    private boolean isNeedHideSep = false;

    /**
     * Package-private and read by ProductLoadMoreListener, which null-checks it before calling
     * needRefresh after a product list unfolds.
     */
    HomeFeedListener listener;

    /**
     * Stat source passed on each bind to the user layout, tag layout, bottom more layout and both
     * embedded list adapters.
     */
    public String statSource;

    UserNavigator menuHelper;

    /**
     * Field initializers run after super(activity) returns and before the constructor body, so
     * this reads activity as the base constructor left it, not the assignment a few lines below.
     */
    private final int tagsPaddingTop = activity.getResources().getDimensionPixelOffset(
            R.dimen.px_30_w750);

    public HomePageFeedListAdapter(Activity activity, List<FeedDataInHomepage> feedList,
            HomeFeedListener listener, String statSource) {
        super(activity);
        this.feedList = feedList;
        this.activity = activity;
        menuHelper = new UserNavigator(activity);
        this.listener = listener;
        this.statSource = statSource;
    }

    public void setClickedItem(FeedDataInHomepage item) {
        this.clickedItem = item;
    }

    public void setIsNeedHideSep(boolean flag) {
        isNeedHideSep = flag;
    }

    @Override
    public int getCount() {
        return feedList == null ? 0 : feedList.size();
    }

    public void setData(List<FeedDataInHomepage> feedList) {
        this.feedList = feedList;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the feed entry. Code that needs the entry reads
        // feedList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    // A null entry is shown as an empty date row.
	    FeedDataInHomepage item = feedList.get(position);
	    // A type of "date_feed" goes to the date row and "ad_position" to the ad strip. Any other
	    // type, including a null type, is bound as a feed unit.
	    if(item == null || "date_feed".equals(item.type)) {
	        convertView = getDateItemView(activity, position, convertView, parent, item);
	    } else if("ad_position".equals(item.type)) {
	        convertView = getAdRecommendView(activity, position, convertView, parent, item);
	    } else {
	        convertView = getUnitItemView(activity, position, convertView, parent, item);
	    }
	    return convertView;
	}

	public View getAdRecommendView(Activity mActivity, final int position, View itemView,
            ViewGroup parent, final FeedDataInHomepage item) {
	    // Each layout's root id marks its row kind, so a recycled date or unit view handed in for
	    // an ad row is inflated afresh rather than reused.
	    if(itemView == null || itemView.getId() != R.id.home_page_ad) {
	        itemView = View.inflate(mActivity, R.layout.home_page_ad, null);
	    }
        UserHeadIconView mIvUserIcon = (UserHeadIconView) itemView.findViewById(R.id.user_icon_iv);
        TextView mTvTravelerName = (TextView) itemView.findViewById(R.id.name_tv);
        // The avatar, nickname and their click listener are only bound when the entry carries a
        // user.
        if(item.user != null) {
            mIvUserIcon.setUserHeadIcon(item.user.avatar);
            mTvTravelerName.setText(item.user.nickname);
            itemView.findViewById(R.id.user_rl_msg).setOnClickListener(
                    new UserAvatarClickListener(this, item, mActivity));
        }
        if(item != null && item.ad_data != null && item.ad_data.ads != null){
            int adCount = item.ad_data.ads.size();
            boolean isHasExtra = false;
            // Every ad whose text is non-blank after trimming gets a show report on each bind, so
            // scrolling back to this row reports again. isHasExtra becomes true if any ad has such
            // text.
            for(int i = 0; i < adCount; i++){
               AdDetail ad = item.ad_data.ads.get(i);
               if(ad.text != null && !TextUtils.isEmpty(ad.text.trim())){
                   AdReportUtil.startAdShowReportTask(ad);
                   isHasExtra = true;
               } 
            }
            ViewPagerHorizontalListView mHlvAds = (ViewPagerHorizontalListView) itemView.findViewById(R.id.hlv_ads_recommend);
            // A new adapter is built on every bind from the entry's ad_data; isHasExtra tells it
            // whether text is shown under the ads.
            AdRecommendAdapter mAdsAdapter = new AdRecommendAdapter(item.ad_data, mActivity, isHasExtra);
            mHlvAds.setAdapter(mAdsAdapter);
            // Three percent of screen width on each side; for example, a 1080 px screen gives
            // (int) 32.4 = 32 px.
            int padding = (int)(MeilaApplication.screenWidth * 0.03);
            mHlvAds.setPadding(padding, 0, padding, 0);
            int extraHeight = 0;
            // Rows with ad text reserve the taller px_132 strip below the images, others only
            // px_44.
            if(isHasExtra){
                extraHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.px_132_w750);
            }else{
                extraHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.px_44_w750);
            }
            if(item.ad_data.ads != null && item.ad_data.ads.size() > 0){
                AdDetail ad = item.ad_data.ads.get(0);
                // The float casts keep this from being integer division. The first ad's aspect
                // ratio sizes the whole strip: for a 1080 px screen and a 600×300 image, scale is
                // 0.5, giving (int)(1080×0.94×0.5) = 507 for one ad, or (int)(1080×0.85×0.5) = 459
                // for several, plus extraHeight.
                float scale = (float)ad.img_height / (float)ad.img_width;
                if(item.ad_data.ads.size() == 1){
                    mHlvAds.setMinimumHeight((int) (MeilaApplication.screenWidth * 0.94 * scale) + extraHeight);
                }else{
                    mHlvAds.setMinimumHeight((int) (MeilaApplication.screenWidth * 0.85 * scale) + extraHeight); 
                }
            }
            mHlvAds.setOnItemClickListener(new AdItemClickListener(this, item, mActivity));
        }
        // Bound on every ad row, whether or not ad_data is present.
        itemView.findViewById(R.id.recommend_rl_more).setOnClickListener(
                new InterestClickListener(this, item, position));
        return itemView;
	}
	
	
	public View getDateItemView(Activity mActivity, final int position, View itemView,
            ViewGroup parent, final FeedDataInHomepage item) {
        if(itemView == null || itemView.getId() != R.id.homepage_feed_date_layout){
            itemView = View.inflate(mActivity, R.layout.homepage_feed_date_layout, null);
        }
        
        TextView mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
        // The date row shows the feed's title; a null entry or feed hides the TextView.
        if(item != null && item.feed != null){
            mTvDate.setVisibility(View.VISIBLE);
            mTvDate.setText(item.feed.title);
        }else{
            mTvDate.setVisibility(View.GONE);
        }
        return itemView;
    }

    public View getUnitItemView(Activity mActivity, final int position, View itemView,
            ViewGroup parent, final FeedDataInHomepage item) {

        DrawViewMagic mMagicRabbitLoading = null;
        ViewHolder holder = null;
        // A fresh unit view has all its children looked up once into a ViewHolder; a recycled one
        // reads it back from the tag.
        if (itemView == null || itemView.getId() != R.id.item_homepage_feed_unit) {
            itemView = View.inflate(mActivity, R.layout.item_homepage_feed_unit, null);
            holder = new ViewHolder();
            holder.parentLayout = (RelativeLayout) itemView.findViewById(R.id.view_parent);
            holder.separator = itemView.findViewById(R.id.sep);
            holder.titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title_layout);
            holder.titleTop = (TextView) itemView.findViewById(R.id.tv_title_top);
            holder.imageView = (LoadingImageView) itemView.findViewById(R.id.rabbit_loading_iv);
            // 魔法师的渲染
            mMagicRabbitLoading = new DrawViewMagic(holder.imageView);
            // The play-icon magic is attached once at inflation. The recycled branch fetches it as
            // the first addition magic, so it must stay first in that list.
            holder.imageView.setSingleAddtionMagic(mMagicRabbitLoading);
            mMagicRabbitLoading.setLocationType(5);
            mMagicRabbitLoading.setBitmap(R.drawable.feed_icon_play, 0.16f, 0.16f);

            holder.userLayout = (UserInfoLayout) itemView.findViewById(R.id.user_layout);
            holder.tagsLayout = (TagsLayout) itemView.findViewById(R.id.tag_layout);
            // Applies the tag top padding from tagsPaddingTop to every unit.
            holder.tagsLayout.reSetTagLayoutPadding(0, tagsPaddingTop, 0, 0);
            holder.title = (TextView) itemView.findViewById(R.id.tv_title);
            holder.summary = (EllipsisTextView) itemView.findViewById(R.id.tv_summary);
            // Summary is capped at three lines.
            holder.summary.setMaxLines(3);
            holder.bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_layout);
            holder.productInfo = (TextView) itemView.findViewById(R.id.tv_product_info);
            holder.commentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_comment_info);
            holder.commentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            holder.praiseLayout = (RelativeLayout) itemView.findViewById(R.id.rl_praise_info);
            holder.praiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);
            holder.praiseView = (LoadingPraiseView) itemView.findViewById(R.id.iv_praise);
            holder.bottomJumpLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom_jump);
            holder.bottomSep2 = itemView.findViewById(R.id.sep_bottom_1);
            holder.bottomSep3 = itemView.findViewById(R.id.sep_bottom_2);
            holder.bottomNoImgLayout = (LinearLayout) itemView
                    .findViewById(R.id.bottom_jump_no_img_layout);
            holder.bottomTitle = (TextView) itemView.findViewById(R.id.tv_title_bottom);
            holder.bottomWithImgLayout = (HomeFeedBottomMoreLayout) itemView
                    .findViewById(R.id.bottom_jump_with_img_layout);
            holder.productsLayout = (LinearLayout) itemView.findViewById(R.id.products_layout);
            holder.bottomSep1 = (LinearLayout) itemView.findViewById(R.id.bottom_sep_1);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
            // Recovers the play-icon magic created when this view was inflated.
            mMagicRabbitLoading = (DrawViewMagic) holder.imageView.getAddtionMagics().get(0);
        }

        // This path needs a non-null item; a null feed shows no play icon.
        if (item.feed != null && "video".equals(item.feed.jump_label)) {
            mMagicRabbitLoading.showView(true);
        } else {
            mMagicRabbitLoading.showView(false);
        }

        // This default is overridden below whenever the entry has extra: a top title hides the
        // separator, and no top title shows it.
        if (position == 0 && !isNeedHideSep) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // When a top title is shown, the separator is hidden so the title block takes its place.
        if (item != null && item.extra != null) {
            final FeedExtraInHomepage extra = item.extra;
            if (extra.top == null || TextUtils.isEmpty(extra.top.title)) {
                holder.titleLayout.setVisibility(View.GONE);
                holder.separator.setVisibility(View.VISIBLE);
            } else {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.GONE);
                TextHelper.setText(holder.titleTop, extra.top.title, mActivity);
            }
            if (extra.bottom == null || TextUtils.isEmpty(extra.bottom.title)) {
                holder.bottomJumpLayout.setVisibility(View.GONE);
            } else {
                holder.bottomJumpLayout.setVisibility(View.VISIBLE);
                // The bottom jump block gets px_32 of top spacing only when the counters or
                // products row above it has something to show. Here participate_count must be
                // strictly positive.
                if (item.feed != null && (item.feed.wares != null || item.feed.products != null || item.can_like || item.participate_count > 0)) {
                    holder.bottomJumpLayout.setPadding(0, mActivity.getResources()
                            .getDimensionPixelOffset(R.dimen.px_32_w750), 0, 0);
                } else {
                    holder.bottomJumpLayout.setPadding(0, 0, 0, 0);
                }
                // With images, the image variant binds extra.bottom itself. Without images, the
                // plain title variant is shown and the whole jump block gets the click listener.
                if (extra.bottom.imgs != null && extra.bottom.imgs.size() > 0) {
                    holder.bottomSep2.setVisibility(View.GONE);
                    holder.bottomSep3.setVisibility(View.VISIBLE);
                    holder.bottomNoImgLayout.setVisibility(View.GONE);
                    holder.bottomWithImgLayout.setVisibility(View.VISIBLE);
                    holder.bottomWithImgLayout.setData(extra.bottom, item.feed, statSource);
                } else {
                    holder.bottomSep2.setVisibility(View.VISIBLE);
                    holder.bottomSep3.setVisibility(View.GONE);
                    holder.bottomNoImgLayout.setVisibility(View.VISIBLE);
                    holder.bottomWithImgLayout.setVisibility(View.GONE);
                    TextHelper.setText(holder.bottomTitle, extra.bottom.title, mActivity);
                    holder.bottomJumpLayout.setVisibility(View.VISIBLE);
                    holder.bottomJumpLayout.setOnClickListener(new VideoAllClickListener(this, item,
                            mActivity, extra));
                }
            }
        } else {
            // Without extra, both the top title and the bottom jump block are hidden, and the
            // separator keeps its position-based state.
            holder.titleLayout.setVisibility(View.GONE);
            holder.bottomJumpLayout.setVisibility(View.GONE);
        }

        // The image is bound only when the feed has img_v4; whether user info exists decides its
        // top padding.
        if (item != null && item.feed != null && item.feed.img_v4 != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            bindImageLayout(holder.parentLayout, holder.imageView, item.feed, hasUserInfo(item));
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        if (item != null) {
            // canLike is copied into the holder so code holding only the holder can read the row's
            // like permission.
            holder.canLike = item.can_like;
        }

        // The user block needs both slug and avatar (see hasUserInfo) as well as a feed. The label
        // is only set when non-empty.
        if (hasUserInfo(item) && item.feed != null) {
            holder.userLayout.setClickStatRes(statSource, item.feed.jump_label, item.feed.jump_label);
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.userLayout.setUserInfo(item.user);
            if (!TextUtils.isEmpty(item.label)) {
                holder.userLayout.setLabel(item.label);
            }
        } else {
            holder.userLayout.setVisibility(View.GONE);
        }

        if (item != null && item.feed != null) {
            Feedfeed feedDetail = item.feed;
            if (!TextUtils.isEmpty(feedDetail.summary)) {
                holder.summary.setVisibility(View.VISIBLE);
                TextHelper.setText(holder.summary, feedDetail.summary, mActivity);
            } else {
                holder.summary.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feedDetail.title)) {
                holder.title.setVisibility(View.VISIBLE);
                TextHelper.setText(holder.title, feedDetail.title, mActivity);
            } else {
                holder.title.setVisibility(View.GONE);
            }
        }

        if (item != null && item.feed != null) {
            // participate_count >= 0 lets any non-negative count show the bottom row, so a feed
            // with zero comments still shows it.
            if (item.feed.wares != null || item.feed.products != null || item.can_like
                    || item.participate_count >= 0) {
                holder.bottomLayout.setVisibility(View.VISIBLE);

                // This bottomSep1 state is provisional: the products block further down sets it
                // again when a product or ware list is shown.
                if (item.extra != null) {
                    if (item.extra.bottom == null) {
                        holder.bottomSep1.setVisibility(View.VISIBLE);
                    } else {
                        holder.bottomSep1.setVisibility(View.GONE);
                    }
                } else {
                    holder.bottomSep1.setVisibility(View.VISIBLE);
                }

                if (item.feed.products == null && item.feed.wares == null) {
                    holder.productInfo.setVisibility(View.GONE);
                } else {
                    // Wares take priority: when both wares and products are present, only the ware
                    // count is shown.
                    if (item.feed.wares != null) {
                        ProductsInHomeFeed items = item.feed.wares;
                        if (items.wares_count > 0) {
                            holder.productInfo.setText(mActivity.getResources().getString(
                                    R.string.feed_wares_count_holder, items.wares_count));
                            holder.productInfo.setVisibility(View.VISIBLE);
                        } else {
                            holder.productInfo.setText("");
                        }
                    } else if (item.feed.products != null) {
                        ProductsInHomeFeed products = item.feed.products;
                        if (products.products_count > 0) {
                            holder.productInfo.setText(mActivity.getResources().getString(
                                    R.string.huati_used_product_count, products.products_count));
                            holder.productInfo.setVisibility(View.VISIBLE);
                        } else {
                            holder.productInfo.setText("");
                        }
                    }
                }

                // A zero count shows the literal "评论" label instead of the number, and the comment
                // area always gets a fresh JumpClickListener.
                if (item.participate_count >= 0) {
                    if (item.participate_count == 0) {
                        holder.commentCount.setText("评论");
                    } else {
                        holder.commentCount.setText(item.participate_count + "");
                    }
                    holder.commentLayout.setVisibility(View.VISIBLE);
                    holder.commentLayout.setOnClickListener(new JumpClickListener(this, item,
                            mActivity));
                }

                if (item.can_like) {
                    holder.praiseLayout.setVisibility(View.VISIBLE);
                    // While isPraising is set, the praise view shows its loading state. Otherwise
                    // isClickedItem decides the second argument and clears clickedItem on a match.
                    if (item.isPraising) {
                        holder.praiseView.setIsLoading(true);
                    } else {
                        holder.praiseView.setIsPraise(item.is_like, isClickedItem(item));
                    }

                    // A zero like count shows the literal "赞" label instead of "0".
                    if (item.like_count != 0) {
                        holder.praiseCount.setText(item.like_count + "");
                    } else {
                        holder.praiseCount.setText("赞");
                    }
                    holder.praiseLayout.setOnClickListener(new HomeFeedLikeClickListener(this, mActivity,
                            holder, item));
                } else {
                    holder.praiseLayout.setVisibility(View.GONE);
                }
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
                holder.bottomSep1.setVisibility(View.GONE);
            }
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.bottomSep1.setVisibility(View.GONE);
        }

        if (item != null && item.feed != null && item.feed.vtalk_tags != null
                && item.feed.vtalk_tags.size() > 0) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // Tags carry the feed's jump_label and jump_data along with statSource.
            holder.tagsLayout.setFeedTags(item.feed.vtalk_tags,statSource,item.feed.jump_label,item.feed.jump_data);
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }

        // Products or wares are shown only for a non-null feed.
        if (item != null && item.feed != null && (item.feed.products != null || item.feed.wares != null)) {
            if (item.feed.wares != null) {
                ProductsInHomeFeed feed = item.feed.wares;
                if (feed.wares != null && feed.wares.size() > 0) {
                    // A single WareListAdapter serves every row. It is created and given its
                    // callback once, on the first row with wares.
                    if (wareFeedAdapter == null) {
                        wareFeedAdapter = new WareListAdapter(mActivity);
                        wareFeedAdapter.setCallback(wareFeedCallback);
                    }
                    // The shared adapter's stat values are reset per row before filling, so each
                    // row's views carry that row's stat values.
                    wareFeedAdapter.setClickStatRes(statSource, item.feed.jump_label, item.feed.jump_label);
                    fillWareLayout(parent, holder.productsLayout, feed);
                    holder.productsLayout.setVisibility(View.VISIBLE);

                    // A folded list of more than one ware hides bottomSep1. For example,
                    // wares_count 4 and not unfolded hides it; wares_count 1 shows it.
                    if (feed.wares_count > 1 && !feed.isUnfolded) {
                        holder.bottomSep1.setVisibility(View.GONE);
                    } else {
                        holder.bottomSep1.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.productsLayout.setVisibility(View.GONE);
                }
            } else if (item.feed.products != null) {
                ProductsInHomeFeed feed = item.feed.products;
                if (feed.products != null && feed.products.size() > 0) {
                    // Like the ware adapter, one HuatiProductAdapter is created lazily and shared
                    // across all product rows.
                    if (productFeedAdapter == null) {
                        productFeedAdapter = new HuatiProductAdapter(mActivity);
                        productFeedAdapter.setCallback(productFeedCallback);
                    }
                    productFeedAdapter.setClickStatRes(
                            statSource, 
                            item.feed.jump_label,
                            item.feed.jump_label);
                    fillProductLayout(parent, holder.productsLayout, feed);
                    holder.productsLayout.setVisibility(View.VISIBLE);

                    // Same separator rule as wares, using products_count.
                    if (feed.products_count > 1 && !feed.isUnfolded) {
                        holder.bottomSep1.setVisibility(View.GONE);
                    } else {
                        holder.bottomSep1.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.productsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            holder.productsLayout.setVisibility(View.GONE);
        }

        // A new listener on every bind replaces the previous row's, so a recycled view always
        // clicks through to its current entry.
        itemView.setOnClickListener(new FeedItemClickListener(this, item));
        return itemView;
    }

    /**
     * Null until the first product row is bound; fillProductLayout relies on getUnitItemView
     * creating it first.
     */
    HuatiProductAdapter productFeedAdapter;

    /**
     * Product callback, which unfolds a list and asks for a refresh once more products have
     * loaded.
     */
    HuatiProductAdapter.ProductCallback productFeedCallback = new ProductLoadMoreListener(this);

    /**
     * Chooses how many products to show and whether the shared adapter draws a footer. For
     * example, if not unfolded with display_count 3 and 5 products, it shows 3 with a footer. If
     * display_count is 0 or at least 5, it shows all 5 without a footer. Once unfolded, it always
     * shows all without a footer.
     */
    private void fillProductLayout(ViewGroup parent, LinearLayout layout, ProductsInHomeFeed items) {
        if (layout != null) {
            List<Product> data = items.products;
            if (data != null && data.size() > 0) {

                int showCount = 0;
                if (items.isUnfolded) {
                    showCount = data.size();
                    productFeedAdapter.setIsNeedFooter(false);
                } else {
                    if (items.display_count > 0 && items.display_count < data.size()) {
                        productFeedAdapter.setIsNeedFooter(true);
                        showCount = items.display_count;
                    } else {
                        productFeedAdapter.setIsNeedFooter(false);
                        showCount = data.size();
                    }
                }
                productFeedAdapter.setShowCount(showCount);

                // Old children are cleared before adding, so a recycled layout does not pile up
                // earlier rows. Each product view is built with a null convertView.
                if (showCount > 0 && showCount <= data.size()) {
                    layout.removeAllViews();
                    for (int i = 0; i < showCount; i++) {
                        Product product = data.get(i);
                        View item = productFeedAdapter.getItemView(activity, i, null, parent,
                                product, false, items);
                        layout.addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }

    /**
     * Null until the first ware row is bound; fillWareLayout relies on getUnitItemView creating it
     * first.
     */
    WareListAdapter wareFeedAdapter;

    /**
     * Ware callback, shared by every row through the one wareFeedAdapter.
     */
    WareListAdapter.OnWareActionListener wareFeedCallback = new FeedAdapterCallback(this);

    /**
     * Same folding rules as fillProductLayout, applied to wares and display_count through
     * wareFeedAdapter.
     */
    private void fillWareLayout(ViewGroup parent, LinearLayout layout, ProductsInHomeFeed items) {
        if (layout != null) {
            List<WareItem> data = items.wares;
            if (data != null && data.size() > 0) {

                int showCount = 0;
                if (items.isUnfolded) {
                    showCount = data.size();
                    wareFeedAdapter.setIsNeedFooter(false);
                } else {
                    if (items.display_count > 0 && items.display_count < data.size()) {
                        wareFeedAdapter.setIsNeedFooter(true);
                        showCount = items.display_count;
                    } else {
                        wareFeedAdapter.setIsNeedFooter(false);
                        showCount = data.size();
                    }
                }
                wareFeedAdapter.setShowCount(showCount);

                if (showCount > 0 && showCount <= data.size()) {
                    layout.removeAllViews();
                    for (int i = 0; i < showCount; i++) {
                        WareItem product = data.get(i);
                        View item = wareFeedAdapter.getItemView(activity, i, null, parent, product,
                                items);
                        layout.addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }

    /**
     * Sizes the image container for small-image or full-width mode and loads the feed image.
     */
    private void bindImageLayout(RelativeLayout imageLayout, LoadingImageView imageView,
            Feedfeed feedfeed, boolean hasUserInfo) {
        // Without user info, the image gets px_24 of top padding; with it, none. In small-image
        // mode the container is half the screen width with px_24 left padding, for example 540 px
        // on a 1080 px screen. Otherwise it spans the full width without padding.
        int itemWidth = MeilaApplication.screenWidth;
        int paddLeft = activity.getResources().getDimensionPixelSize(R.dimen.px_24);
        int paddTop  = 0;
        if(!hasUserInfo){
            paddTop = activity.getResources().getDimensionPixelSize(R.dimen.px_24);
        }else{
            paddTop = 0;
        }
        if (ToastUtil.isSmallImageMode()) {
            LayoutParams layoutParams = new LayoutParams(itemWidth / 2,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageLayout.setLayoutParams(layoutParams);
            imageLayout.setPadding(paddLeft, paddTop, 0, 0);
        } else {
            LayoutParams layoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageLayout.setLayoutParams(layoutParams);
            imageLayout.setPadding(0, 0, 0, 0);
        }
        // The base class's fillImageview loads img_v4 into the view.
        fillImageview(imageView, feedfeed.img_v4, true);

    }

    /**
     * True only when the entry, its user, the user's slug and the avatar are all present and
     * non-empty. It gates the user block and the image's top padding.
     */
    boolean hasUserInfo(FeedDataInHomepage feed) {
        return feed != null && feed.user != null && !TextUtils.isEmpty(feed.user.slug)
                && !TextUtils.isEmpty(feed.user.avatar);

    }

    /**
     * This adapter uses no header or footer, so both view getters return null.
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
    public View getHeaderView(View headerView) {
        return null;
    }

    @Override
    public View getFooterView(View footerView) {
        return null;
    }

    /**
     * One-shot match: it returns true only for the first entry whose feed jump_data and jump_label
     * equal those of clickedItem, and it clears clickedItem when it does. Later calls return false
     * until setClickedItem is called again.
     */
    public boolean isClickedItem(FeedDataInHomepage feedDetail) {
        if (clickedItem != null && feedDetail != null && clickedItem.feed != null
                && clickedItem.feed.jump_data != null && clickedItem.feed.jump_label != null
                && clickedItem.feed.jump_data.equals(feedDetail.feed.jump_data)
                && clickedItem.feed.jump_label.equals(feedDetail.feed.jump_label)) {
            clickedItem = null;
            return true;
        }
        return false;
    }

    /**
     * Callbacks this adapter's helpers use. needRefresh is called by ProductLoadMoreListener after
     * a product list unfolds.
     */
    public interface HomeFeedListener {
        public void onItemClick(String labelName, String dataStr);

        public void onAddLike(FeedDataInHomepage feedDetail);

        public void needRefresh();
        
        public void onInterestObservable(String pageName, int adInVisible);
    }

    /**
     * Holds the children of an item_homepage_feed_unit view, stored as its tag so recycled views
     * skip the findViewById lookups.
     */
    public class ViewHolder {
        View separator;
        RelativeLayout parentLayout;
        LinearLayout titleLayout;
        TextView titleTop;
        UserInfoLayout userLayout;
        TagsLayout tagsLayout;
        LoadingImageView imageView;
        TextView title;
        EllipsisTextView summary;

        RelativeLayout bottomLayout;
        TextView productInfo;
        RelativeLayout commentLayout;
        TextView commentCount;
        RelativeLayout praiseLayout;
        LoadingPraiseView praiseView;
        TextView praiseCount;
        LinearLayout bottomSep1;
        LinearLayout bottomJumpLayout;

        View bottomSep2;
        View bottomSep3;
        TextView bottomTitle;
        LinearLayout bottomNoImgLayout;
        HomeFeedBottomMoreLayout bottomWithImgLayout;

        LinearLayout productsLayout;

        /**
         * Copied from the entry's can_like on each bind.
         */
        public boolean canLike;
    }
}
