/*
 * Adapts a list of TopicComment objects into list rows. Each row shows the author bar, an optional
 * first image, the text with an optional top-icon prefix, a relative time, and the replies drawn
 * as colored spans. When showHeader is set, the list shows at most five rows and a header carrying
 * a HuatiInfoViewBar. A cached footer is offered only when hasMore is true and rows exist. setData
 * swaps the list without redrawing, and setShowInfo pushes new data into the header bar built
 * last. Clicks and long clicks on rows, replies, images and the footer go to small listener
 * classes that each hold this adapter.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.HuatiInfoViewDarShowData;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.ReplyHeader;
import com.midenix.meila.bean.ReplyUnit;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.home.vtalk.listener.VtalkReplyListener;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.IconBitmapUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.HuatiInfoViewBar;
import com.midenix.meila.widget.UserInfoLayout;

import java.util.List;

public class HuatiPinglunAdapter extends HuatiCommentBaseAdapter {
	VtalkReplyListener callback; 
	private List<TopicComment> comments;

	private boolean showHeader;

	private HuatiInfoViewBar infoViewBar;

	private HuatiInfoViewDarShowData showInfo;

	/**
	 * These are static, so every constructor call overwrites them for all instances; bindReplies
	 * reads them when styling each reply TextView.
	 */
	public static int replyTopMargin;
	public static int replyLineSpacing;
	public static int replyHeaderColor;
	public static int replyTextColor;
	public static int replyTextSize;
	
	boolean fromVideo = false;
	
	/**
	 * Inflated once by getFooterView and then reused; bindFooterClick needs it to be non-null.
	 */
	private View footerView;

	private final int maxCount = 20;
	
	/**
	 * Set only through setData; with showHeader on and a non-empty list, it decides whether the
	 * footer appears.
	 */
	boolean hasMore;
	
	int headerCount = 0;

	private BitmapManager imageLoader;
	
	/**
	 * Always shows the header; note that imageLoader and callback swap places when forwarded to
	 * the full constructor.
	 */
	public HuatiPinglunAdapter(BaseActivityGroup activity, String topic_slug,
			List<TopicComment> comments, VtalkReplyListener callback, 
			BitmapManager imageLoader) {
		this(activity, topic_slug, comments, imageLoader, callback, true);
	}
	
	public HuatiPinglunAdapter(BaseActivityGroup activity, String topic_slug,
			List<TopicComment> comments, 
			BitmapManager imageLoader, VtalkReplyListener callback,
			boolean needHeader) {
		super(activity, imageLoader, topic_slug);
		this.activity = activity;
		this.comments = comments; 
		this.showHeader = needHeader;
		this.imageLoader = imageLoader;
		this.callback = callback;
		
		// A null loader is replaced with a new BitmapManager, so getView can call loadBitmap
		// without a null check.
		if (this.imageLoader == null) {
			this.imageLoader = new BitmapManager();
		}
		
		// Dimensions resolve to pixels for the current screen, and replyTextSize is later applied
		// with COMPLEX_UNIT_PX so it is not scaled a second time.
		replyTopMargin = activity.getResources().getDimensionPixelSize(
				R.dimen.px_14_w750);
		replyLineSpacing = activity.getResources().getDimensionPixelSize(
				R.dimen.px_10_w750);
		replyHeaderColor = activity.getResources().getColor(R.color.black_90);
		replyTextColor = activity.getResources().getColor(R.color.black_60);
		replyTextSize = activity.getResources().getDimensionPixelOffset(
				R.dimen.px_26_w750);
	}

	/**
	 * Replaces the list reference and the more-rows flag without notifying observers, so rows
	 * change only when the list next asks for views.
	 */
	public void setData(List<TopicComment> comments, boolean hasMore) {
		this.comments = comments;
		this.hasMore = hasMore;
	}

	public HuatiInfoViewDarShowData getShowInfo() {
		return showInfo;
	}
	
	public void setIsFromVideo(boolean flage){
		fromVideo = flage;
	}
	
	@Override
	public boolean isLouzhuLouceng() {
		return false;
	}

	@Override
	public boolean isNeedHeader() {
		return showHeader;
	}

	@Override
	public boolean isNeedFooter() {
		// Example: showHeader true, hasMore true and three comments give a footer; an empty list
		// or hasMore false gives none.
		return showHeader && hasMore && getCount() != 0;
	}

	
	@Override
	public View getHeaderView(View convertView) {
		if (!showHeader) {
			return null;
		}

		// A new header is inflated on every call, and infoViewBar is pointed at it, so a later
		// setShowInfo reaches the bar now on screen.
		View headerView = LayoutInflater.from(activity).inflate(
				R.layout.header_huati_pinglun, null);

		infoViewBar = ((HuatiInfoViewBar) headerView
				.findViewById(R.id.view_huatiinfo_viewbar));

		TextView noPinglun = (TextView) headerView
				.findViewById(R.id.tv_no_pinglun);
		
		// The bar stays hidden until setShowInfo has supplied data, but it still receives the
		// current value, which may be null.
		if (showInfo != null) {
			infoViewBar.setVisibility(View.VISIBLE);
		} else {
			infoViewBar.setVisibility(View.GONE);
		}
		
		infoViewBar.setShowInfo(showInfo);
		// The empty-state label follows getCount at the moment the header is built.
		noPinglun.setVisibility(getCount() == 0 ? View.VISIBLE
				: View.GONE);
		
		return headerView;
	}

	@Override
	public View getFooterView(View convertView) {
		// The footer is inflated and given its click listener only once; later calls only reset
		// the divider visibility and the title.
		if (footerView == null) {
			footerView = LayoutInflater.from(activity).inflate(
					R.layout.common_list_bottom_jump_layout, null);
			bindFooterClick();
		}
		View first_diveder = footerView
				.findViewById(R.id.first_divider);
		View footer_bottom_dev = footerView
				.findViewById(R.id.footer_bottom_dev);

		if (first_diveder != null) {
			first_diveder.setVisibility(View.VISIBLE);
		}
		footer_bottom_dev.setVisibility(View.GONE);

		TextView tvBottom = (TextView) footerView
				.findViewById(R.id.tv_title_bottom);
		if (tvBottom != null) {
			tvBottom.setText(R.string.activity_huati_all_pinglun_watch);
		}
		return footerView;
	}
	
	@Override
	public int getCount() {
		// With the header on, at most five comments show: eight comments give 5 and three give 3.
		// Without the header all comments show, and a null list gives 0.
		return comments == null ? 0 : (showHeader && comments.size() > 5) ? 
				5 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds or null check here, so position must be below getCount.
		return comments.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder viewHolder = null;
		// A recycled view is reused only when its id matches the item layout root; any other view
		// is replaced by a fresh inflation, so the getTag cast only ever sees a ReplyViewHolder.
		if ((convertView != null) 
				&& (convertView.getId() == R.id.item_huatipinglun_detail)) {
			viewHolder = (ReplyViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_huatipinglun_detail, null);
			viewHolder = new ReplyViewHolder();
			viewHolder.userInfo = (UserInfoLayout) convertView.findViewById(R.id.view_userinfobar);
			// Author bar sizes and color are set once at inflation and carry over when the row is
			// recycled.
			viewHolder.userInfo.setUserImgSize(activity.getResources().getDimensionPixelSize(R.dimen.px_64_w750));
			viewHolder.userInfo.setUserNameSize(activity.getResources().getDimensionPixelSize(R.dimen.px_26_w750));
			viewHolder.userInfo.setUserNameColor(activity.getResources().getColor(R.color.black_60));
			viewHolder.userInfo.setSpecImgName(activity.getResources().getDimensionPixelSize(R.dimen.px_20_w750));
			viewHolder.timeView = (TextView) convertView
				.findViewById(R.id.tv_time_ago);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_comment_content);

			viewHolder.attachmentContainer = (ViewGroup) convertView
					.findViewById(R.id.view_fujian_container);
			viewHolder.replyContainer = (ViewGroup) convertView
					.findViewById(R.id.view_comment_reply_container);
			viewHolder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
			viewHolder.pinglunIcon = (ImageView) convertView
					.findViewById(R.id.iv_pinglun);
			viewHolder.imageLayout = convertView
					.findViewById(R.id.ll_img_layout);
			viewHolder.bottomSpec = convertView.findViewById(R.id.view_bottom_spec);
			convertView.setTag(viewHolder);

		}
		
		final TopicComment comment = (TopicComment) getItem(position);
		if(comment != null){
			if (comment.user != null) {
				viewHolder.userInfo.setUserInfo(comment.user);
			}

			// Replies are rebuilt from scratch on every bind.
			bindReplies(viewHolder.replyContainer, comment);

			// Only the first image is shown; an empty list or a null first entry hides the image
			// area.
			if (comment.imgs != null && comment.imgs.size() > 0) {
				if (comment.imgs.get(0) != null) {
					viewHolder.imageLayout.setVisibility(View.VISIBLE);
					final ImgItem imageItem = comment.imgs.get(0);
					// The image view is both the load target and the click target, and its click
					// listener receives the image URL.
					imageLoader.loadBitmap(viewHolder.pinglunIcon,  
							imageItem.img,  
		            new ImageItemLoadListener(this, imageItem), null);
					setUrlClickListener(viewHolder.pinglunIcon, imageItem.img);
				} else {
					viewHolder.imageLayout.setVisibility(View.GONE);
				}
			} else {
				viewHolder.imageLayout.setVisibility(View.GONE);
			}

			// The attachment container gets the same click and long-click listeners that the whole
			// row receives at the end of this block.
			setCommentListeners(viewHolder.attachmentContainer, comment);
			String timeStr = null;
			
	    	// The time is made visible before the top-icon branch, because that branch may hide it
	    	// and a recycled row must not keep an earlier hidden state.
	    	viewHolder.timeView.setVisibility(View.VISIBLE);
            boolean has_img = false;
            if (StringUtils.isNotEmpty(comment.content)) {
                if (comment.is_top) {
                    // getLineSpacingExtra exists only from API level 16, so older versions pass 0
                    // to the icon builder.
                    float lineSpacingExtra = ToastUtil.getCurrentSDKVersion() >= 16 ? viewHolder.contentView
                            .getLineSpacingExtra() : 0;
                    Bitmap bitmap = IconBitmapUtil.getIconBitmap(activity,
                            3, 26,
                            viewHolder.contentView.getTextSize(), lineSpacingExtra);

                    // If no bitmap comes back, has_img stays false and the comment renders like a
                    // normal one, with its time visible.
                    if (bitmap != null) {
                        has_img = true;
                        ImageSpan imgSpan = new ImageSpan(activity, bitmap);
                        String str = activity.getString(R.string.set_best)
                                + activity.getString(R.string.content_place_holder);
                        SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(
                                str);
                        // The ImageSpan covers every character of the prefix string except the
                        // last one.
                        spanStrBuilder.setSpan(imgSpan, 0, str.length() - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.contentView.setText(spanStrBuilder);
                        viewHolder.timeView.setVisibility(View.GONE);
                    }
                }

                viewHolder.contentView.setVisibility(View.VISIBLE);
                // has_img is true only when the icon span was set just above.
                TextHelper.setText(viewHolder.contentView, comment.content,
                        activity, has_img);
            } else {
                viewHolder.contentView.setVisibility(View.GONE);
            }

            timeStr = DateUtils.getHuatiTimeString(comment.create_time);
            viewHolder.timeView.setText(timeStr);
            setCommentListeners(convertView, comment);

        }
		
		viewHolder.bottomSpec.setVisibility(showHeader ? (getCount() == position ? View.VISIBLE : View.GONE) : View.VISIBLE);
		// The separator line shows only in the headerless full-list mode.
		viewHolder.bottomLine.setVisibility(showHeader ? View.GONE : View.VISIBLE);
		
		return convertView;
	}
	
	/**
	 * Child views are looked up once per inflated row and kept as the row's tag, so recycled rows
	 * skip findViewById.
	 */
	class ReplyViewHolder {
		UserInfoLayout userInfo;

		TextView timeView;

		TextView contentView;
		
		ViewGroup attachmentContainer;

		ViewGroup replyContainer;

		ImageView pinglunIcon;

		View imageLayout, bottomLine, bottomSpec;

	}

	 
	/**
	 * Renders each reply as its own TextView, then appends a centered arrow row whose click is
	 * handled by ReplyExpandClickListener.
	 */
	final void bindReplies(ViewGroup replyContainer,
			final TopicComment comment) {
		// The container belongs to a recycled row, so it is cleared first; otherwise old replies
		// would stay beside the new ones and keep the old click listener.
		replyContainer.removeAllViews();
		replyContainer.setOnClickListener(null);
		if (comment.replies == null || comment.replies.size() == 0) {
			replyContainer.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < comment.replies.size(); i++) {
				LinearLayout.LayoutParams replyParam = new LinearLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				final HuatiPinglunHuifu reply = comment.replies.get(i);
				TextView textView = new TextView(activity);
				// The first reply sits flush at the top, and each later one is pushed down by
				// replyTopMargin.
				if (i != 0) {
					replyParam.topMargin = replyTopMargin;
				}
				textView.setLayoutParams(replyParam);
				textView.setLineSpacing(replyLineSpacing, 1);
				textView.setTextColor(replyTextColor);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, replyTextSize);
				
				ReplyUnit replyUnit = buildReplyUnit(reply);
				SpannableStringBuilder spannableStringBuilder = TextHelper.convetToHtml(
						replyUnit.content, activity, 
							textView);
				
				// Each header range from buildReplyUnit becomes a color span; with
				// INCLUSIVE_EXCLUSIVE, text inserted at a name's start takes the color but text at
				// its end does not.
				for (ReplyHeader header : replyUnit.replyHeaders) {
				    spannableStringBuilder.setSpan(
		                    new ForegroundColorSpan(replyHeaderColor),
		                    header.start,
		                    header.end,
		                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				textView.setText(spannableStringBuilder);

				setReplyListeners(textView, comment, reply);
				replyContainer.addView(textView);
			}
			LinearLayout.LayoutParams paramsPuLine = new LinearLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			
			// The arrow row is added for every comment that has replies, and has_more_replies only
			// toggles its visibility.
			LinearLayout puLineLayout = new LinearLayout(activity);
			puLineLayout.setLayoutParams(paramsPuLine);
			puLineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			replyContainer.addView(puLineLayout);
			
			if(comment.has_more_replies){
				puLineLayout.setVisibility(View.VISIBLE);
			}else{
				puLineLayout.setVisibility(View.GONE);
			}
			
			LinearLayout.LayoutParams paramsPu = new LinearLayout.LayoutParams(activity.getResources()
					.getDimensionPixelSize(R.dimen.px_64_w750), activity.getResources()
					.getDimensionPixelSize(R.dimen.px_64_w750));
			ImageView puImg = new ImageView(activity);
			puImg.setImageResource(R.drawable.feed_icon_arrow_down);
			puImg.setLayoutParams(paramsPu);
			puLineLayout.addView(puImg);
			puLineLayout.setOnClickListener(new ReplyExpandClickListener(this, puImg, replyContainer, comment));
			replyContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the data for future headers and pushes it into the bar of the header built last, if
	 * any; an existing footer also gets a new listener.
	 */
	public void setShowInfo(HuatiInfoViewDarShowData showInfo) {
		this.showInfo = showInfo;
		if (infoViewBar != null) {
			infoViewBar.setShowInfo(showInfo);
		}
		if (footerView != null) {
			bindFooterClick();
		}
	}
	
	/**
	 * Example: nickname A, reply_to nickname B, content hi gives header [0,2) after "A ", then the
	 * 3-character prefix and header [5,7) after "B ", and ends at length 11 once " ：hi" is
	 * appended.
	 */
	ReplyUnit buildReplyUnit(HuatiPinglunHuifu reply) {
		StringBuilder retStrBuilder = new StringBuilder();
		ReplyUnit replyUnit = new ReplyUnit();
		if (reply.user != null) {
			appendReplyHeader(replyUnit, retStrBuilder, reply.user.nickname);
		}
		
		if (reply.reply_to != null && reply.reply_to.user != null) {
			retStrBuilder.append("回复 ");
			appendReplyHeader(replyUnit, retStrBuilder, 
					reply.reply_to.user.nickname);
		}
		
		String content = retStrBuilder.append(" ："
		        ).append(reply.content
				).toString();
		replyUnit.content = content;
		return replyUnit;
	}

	/**
	 * Records the range [start, end) of the name plus its trailing space; by Java string
	 * concatenation, a null name appends the text null.
	 */
	void appendReplyHeader(ReplyUnit unit, StringBuilder builder, String string) {
		ReplyHeader replyHeader = new ReplyHeader();
		replyHeader.start = builder.length();
		builder.append(string + " ");
		replyHeader.end = builder.length();
		
		
		unit.replyHeaders.add(replyHeader);
	}

	/**
	 * footerView must already exist; getFooterView and setShowInfo call this only after it is
	 * inflated.
	 */
	void bindFooterClick() {
		footerView.setOnClickListener(new FooterClickListener(this));
	}

	/**
	 * Used for both the attachment container and the whole row, so both share the same click and
	 * long-click behavior for this comment.
	 */
	private void setCommentListeners(View view,
            final TopicComment pinglun) {
        view.setOnClickListener(new HuatiPinglunRowClickListener(this, pinglun));
        view.setOnLongClickListener(new CommentLongClickListener(this, pinglun));
    }

    private void setReplyListeners(View view,
            final TopicComment pinglun,
            final HuatiPinglunHuifu reply) {
        view.setOnClickListener(new HuatiPinglunReplyClickListener(this, reply, pinglun));
        view.setOnLongClickListener(new HuatiPinglunReplyLongClickListener(this, reply, pinglun));
        
    }
    
    private void setUrlClickListener(View view, String url) {
        view.setOnClickListener(new HuatiPinglunImageClickListener(this, url));
    }
}
