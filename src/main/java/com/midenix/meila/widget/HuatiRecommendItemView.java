/*
 * Renders one recommendation card: a cover image, a title, the author's avatar and nickname, and a
 * like count. The card is filled either from a video item through setVideoInfo or from a topic
 * through setHuatiInfo. Images load through a BitmapManager that each card owns. The card and the
 * author views get click listeners that hold this view. onlyShowImg and blockInnerJump are read
 * only inside setHuatiInfo, so they must be set before it is called. The magic helpers replace,
 * read or create effects on the cover image.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiRecommendVideoAdapter;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.load.DrawViewMagic;
import com.midenix.meila.widget.load.LoadingImageView;
import com.midenix.meila.widget.load.Magic;
import com.midenix.meila.widget.load.NoMagic;
import com.midenix.meila.widget.load.StaticMagic;

import java.util.List;

public class HuatiRecommendItemView extends LinearLayout {
	private final String TAG = "HuatiRecommendItemView";
	Context context;

	private LoadingImageView coverImageView;
	private TextView summaryView;
	private ImageView avatarView;
	private TextView nicknameView;
	private ImageView likeIconView;
	private TextView likeCountView;
	private View bottomLayout;
	private View huatiInfoView;
	private BitmapManager bitmapLoader;

	private boolean onlyShowImg = false;
	/**
	 * When true, setHuatiInfo installs no card click listener, so any listener set earlier stays
	 * in place.
	 */
	private boolean blockInnerJump = false;
	private boolean isPendingState = false;
	/**
	 * Read by clickReport; while it is null, no click is reported.
	 */
	private TagResource tag;

	public HuatiRecommendItemView(Context context) {
		this(context, null);
	}

	public HuatiRecommendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		bitmapLoader = new BitmapManager();

		LayoutInflater.from(this.context).inflate(R.layout.custom_item_include_huati_recommend, this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(this.context.getResources().getColor(R.color.white));

		initViews();
	}

	void initViews() {
		coverImageView = (LoadingImageView) findViewById(R.id.iv_huati_img);
		summaryView = (TextView) findViewById(R.id.tv_summary);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		likeIconView = (ImageView) findViewById(R.id.iv_like);
		likeCountView = (TextView) findViewById(R.id.tv_like_count);

		bottomLayout = findViewById(R.id.layout_bottom);

		huatiInfoView = findViewById(R.id.huati_info);
	}

	public void setIsOnlyShowImg(boolean uo) {
		onlyShowImg = uo;
	}

	public void setIsBlockInnerJump(boolean blockInnerJump) {
		this.blockInnerJump = blockInnerJump;
	}

	/**
	 * Replaces all four paddings, so left, top and right become 0.
	 */
	public void setPaddingBottom(int px) {
		setPadding(0, 0, 0, px);
	}

	/**
	 * This overloads View.setTag(Object) and does not override it. An argument whose declared type
	 * is TagResource is stored here and leaves the view's own tag untouched.
	 */
	public void setTag(TagResource tag) {
		this.tag = tag;
	}

	/**
	 * Any exception from the statistics call is caught and logged, so reporting never throws to
	 * the caller. The tag id is turned into text by appending an empty string.
	 */
	public void clickReport(String page) {
		try {
			if (tag != null) {
				StatFunctions.log_click_labelaggregation_talk(tag.id + "", page);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}
	
	public void setVideoInfo(VideoListItem item){
		setVideoInfo(item, null);
	}

	

	/**
	 * With no image, the cover is cleared so that a reused card does not keep the old picture. The
	 * title and nickname are written only when they are non-empty; otherwise the earlier text
	 * stays. The card click listener is set even when the item is null.
	 */
	public void setVideoInfo(VideoListItem item, final BitmapCoder.ImageCallback imageCallback,
			final HuatiRecommendVideoAdapter.RecommendClickCallback recommendClickCallback) {
		if (item != null) {
			if (item.img != null) {
				bitmapLoader.loadBitmap(coverImageView, item.img.img, imageCallback, null);
			} else {
				coverImageView.setImageBitmap(null);
			}

			if (!TextUtils.isEmpty(item.title)) {
				summaryView.setText(item.title);
			}

			if (item.actor != null && item.actor.user != null) {
				User user = item.actor.user;

				if (user != null) {
					bitmapLoader.loadBitmap(avatarView, user.avatar, imageCallback, null);

					if (StringUtils.isNotEmpty(user.nickname)) {
						nicknameView.setText(user.nickname);
					}

					bindUserClick(avatarView, user);
					bindUserClick(nicknameView, user);
				}

				// This runs only when the actor and the user are both present. For example,
				// like_count 5 shows "5", while 0 or a missing like_info shows the praise label.
				if (item.like_info != null && item.like_info.like_count > 0) {
					likeCountView.setText(String.valueOf(item.like_info.like_count));
				} else {
					likeCountView.setText(R.string.praise);
				}
			}
		}

		// 推荐话题项被点击
		setOnClickListener(new HuatiRecommendItemVideoClickListener(this, item, recommendClickCallback));
	}

	/**
	 * Uses a default image callback bound to this card.
	 */
	public void setVideoInfo(VideoListItem item, final HuatiRecommendVideoAdapter.RecommendClickCallback recommendClickCallback) {
		setVideoInfo(item, new HuatiRecommendItemImageLoader(this), recommendClickCallback);
	}

	/**
	 * The cover comes from img3 of the first image; when there is no usable first image, the cover
	 * is cleared.
	 */
	public void setHuatiInfo(Topic huati) {
		if (huati != null) {
			// 封面图
			if (huati.imgs != null && huati.imgs.size() > 0 && huati.imgs.get(0) != null) {
				bitmapLoader.loadBitmap(coverImageView, huati.imgs.get(0).img3, null, null);
			} else {
				coverImageView.setImageBitmap(null);
			}

			// 是不是只显示图片
			if (onlyShowImg) {
				huatiInfoView.setVisibility(View.GONE);
			} else {
				huatiInfoView.setVisibility(View.VISIBLE);

				// 描述文字
				if (StringUtils.isNotEmpty(huati.title)) {
					// An empty title leaves the summary's earlier text and visibility as they
					// were.
					summaryView.setVisibility(View.VISIBLE);
					summaryView.setText(huati.title);
				}

				// 用户头像、点赞数
				if (huati.user == null && huati.like_info == null) {
					// When both user and like_info are missing, all four views are hidden here.
					// The else branch of the user check below then sets the avatar and nickname to
					// INVISIBLE, so they end up keeping their space while the like views stay
					// GONE.
					avatarView.setVisibility(GONE);
					nicknameView.setVisibility(GONE);
					likeIconView.setVisibility(GONE);
					likeCountView.setVisibility(GONE);
				}
				
				//作者信息
				if (huati.user != null) {
					avatarView.setVisibility(View.VISIBLE);
					nicknameView.setVisibility(View.VISIBLE);
					bitmapLoader.loadBitmap(avatarView, huati.user.avatar, null, null);

					if (StringUtils.isNotEmpty(huati.user.nickname)) {
						nicknameView.setText(huati.user.nickname);
					}

					bindUserClick(avatarView, huati.user);
					bindUserClick(nicknameView, huati.user);
				} else {
					avatarView.setVisibility(INVISIBLE);
					nicknameView.setVisibility(INVISIBLE);
				}

				//赞
				if (huati.like_info != null && huati.like_info.like_count >= 0) {
					// Unlike setVideoInfo, a like_count of 0 is shown as "0" rather than as the
					// praise label.
					likeIconView.setVisibility(View.VISIBLE);
					likeCountView.setVisibility(View.VISIBLE);
					likeCountView.setText(String.valueOf(huati.like_info.like_count));
				}
			}
		}

		// 推荐话题项被点击
		if (!blockInnerJump) {
			// This line also runs when huati is null, so the listener then receives a null topic.
			setOnClickListener(new HuatiRecommendItemTopicClickListener(this, huati));
		}
	}

	/**
	 * Each call installs a new listener that replaces the view's previous one.
	 */
	private void bindUserClick(View view, User user) {
		view.setOnClickListener(new HuatiRecommendItemUserClickListener(this, user));
	}

	/**
	 * Clears the cover's additional magics before adding this one.
	 */
	public void setSingleAddtionMagic(Magic magic) {
		this.coverImageView.clearAddtionMagics();
		this.coverImageView.addtionMagic(magic);
	}

	public List<Magic> getAddtionMagics() {
		return this.coverImageView.getAddtionMagics();
	}

	// 0: NoMagic, 1: StaticMagic, 其他: DrawViewMagic
	public Magic newMagicInstance(int magicType) {
		// Any value other than 0 or 1, such as 2 or -1, yields a DrawViewMagic.
		if (magicType == 0) {
			return new NoMagic(this.coverImageView);
		} else if (magicType == 1) {
			return new StaticMagic(this.coverImageView);
		}
		return new DrawViewMagic(this.coverImageView);
	}
}
