/*
 * Hosts photo tags and stickers over an image and keeps each tag's position as fractions of this
 * layout's width and height. A new tag is inflated, added invisible and handed to a runnable
 * posted 100 ms later. placeTag, moveTag and snapTagToEdge then lay tags out, choose which side
 * carries the arrow, and write direction and xscale/yscale back into the TagResource whose mId
 * matches. Stickers are appended to stickerItems and stickerViews together, so one index names one
 * sticker. tagLayoutWidth and tagLayoutHeight are filled on first use and shared by every
 * coordinate conversion.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展的RelativeLayout,用于添加及拖拽标签和贴纸
 */
public class MeilaExtendedRelativeLayout extends RelativeLayout {
	public interface OnTagMoveListener {
		public void OnTagMove();
	}

	Context context;

	/**
	 * Tags in insertion order. Each entry's mId is the key that the placement, move, snap and
	 * remove methods look up, and its xscale, yscale and direction are rewritten as the tag moves.
	 */
	public List<TagResource> tagResources;

	public List<StickerItem> stickerItems;

	/**
	 * Parallel to stickerItems: both addSticker overloads append to the two lists together, so the
	 * view at index i belongs to the item at index i.
	 */
	public List<StickerView> stickerViews;
	/**
	 * 标签是否可以编辑.默认true:可以编辑; false:不能编辑
	 */
	boolean canEdit = true;

	/**
	 * 标签两侧的动画视图
	 */
	private List<TagViewHolder> tagViews;

	/**
	 * Tag layouts tracked for z-order, which bringTagsToFront raises above stickers. Tags added
	 * with noTrack are never recorded here.
	 */
	private List<TagEntry> tagEntries;

	/**
	 * 标签进场动画
	 */
	Animation tagAnimation;

	/**
	 * 拖拽标签时页面布局响应监听
	 */
	OnTagMoveListener moveListener;

	OnDeleteStickerListener deleteListener;

	/**
	 * 当前布局的宽高
	 */
	private int tagLayoutWidth = 0;
	/**
	 * Zero means not yet known. Each conversion and placement method then copies
	 * getWidth()/getHeight() once, and setTagLayoutWH can preset both.
	 */
	private int tagLayoutHeight = 0;

	public MeilaExtendedRelativeLayout(Context context) {
		super(context);
		// Only tagViews is created here. The tag and sticker lists start null and are created by
		// the add methods, so every reader null-checks them.
		tagViews = new ArrayList<TagViewHolder>();
		this.context = context;
	}

	public MeilaExtendedRelativeLayout(Context context, AttributeSet attr) {
		super(context, attr);
		tagViews = new ArrayList<TagViewHolder>();
		this.context = context;
	}

	public MeilaExtendedRelativeLayout(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		tagViews = new ArrayList<TagViewHolder>();
		this.context = context;
	}

	/**
	 * 清空所有标签和贴纸
	 */
	public void clearAllViews() {
		// Removes every child, tags and stickers alike, then empties the model lists and sets them
		// to null so the next add recreates them.
		removeAllViews();

		if (tagResources != null) {
			tagResources.clear();
			tagResources = null;
		}

		if (tagEntries != null) {
			tagEntries.clear();
			tagEntries = null;
		}
		if (stickerItems != null) {
			stickerItems.clear();
			stickerItems = null;
		}
		if (stickerViews != null) {
			stickerViews.clear();
			stickerViews = null;
		}
	}

	public void setMoveEventListener(OnTagMoveListener listener) {
		this.moveListener = listener;
	}

	/**
	 * 设置标签是否可编辑
	 * 
	 * @param canEdit
	 *            true:可以编辑; false:不能编辑
	 */
	public void setViewCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	/**
	 * 在指定位置添加标签
	 * 
	 * @param mTag
	 */
	public void addTag(TagResource mTag, int toX, int toY) {
		if (tagResources == null) {
			tagResources = new ArrayList<TagResource>();
		}

		if (tagEntries == null) {
			tagEntries = new ArrayList<MeilaExtendedRelativeLayout.TagEntry>();
		}
		// The entry animation is reloaded on every add and kept in the shared tagAnimation field,
		// which snapTagToEdge later replays.
		tagAnimation = AnimationUtils.loadAnimation(context, R.anim.tag_out);

		// The id is wall-clock milliseconds plus a random 0–99 offset. It links this tag's
		// TagResource, TagViewHolder and TagEntry, and every lookup by id stops at the first
		// match.
		long tagId = System.currentTimeMillis() + (long) (Math.random() * 100);
		// A fresh TagResource copies only type, title and product_slug from mTag, so the caller's
		// object itself is not stored.
		TagResource tagResource = new TagResource();
		TagEntry entry = new TagEntry();
		tagResource.mId = tagId;
		tagResource.type = mTag.type;
		tagResource.title = mTag.title;
		tagResource.product_slug = mTag.product_slug;
		float[] pos;
		// The drop point is stored as fractions: on a 1000×800 layout, toX 250 and toY 400 give
		// xscale 0.25 and yscale 0.5.
		pos = toScalePosition(toX, toY);
		tagResource.xscale = pos[0];
		tagResource.yscale = pos[1];

		entry.tagId = tagId;

		tagResources.add(tagResource);
		final RelativeLayout tagLayout;

		final View tagView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.image_tag_layout, null);
		tagLayout = (RelativeLayout) tagView.findViewById(R.id.image_tag_layout);
		final FrameLayout leftGroup = (FrameLayout) tagView.findViewById(R.id.tag_iv_left_group);
		final ImageView leftView = (ImageView) tagView.findViewById(R.id.tag_iv_left);
		final ImageView leftOutView = (ImageView) tagView.findViewById(R.id.tag_iv_left_out);
		final FrameLayout rightGroup = (FrameLayout) tagView.findViewById(R.id.tag_iv_right_group);
		final ImageView rightView = (ImageView) tagView.findViewById(R.id.tag_iv_right);
		final ImageView rightOutView = (ImageView) tagView.findViewById(R.id.tag_iv_right_out);

		TagViewHolder holder = new TagViewHolder();
		holder.tagId = tagId;
		holder.leftOutView = leftOutView;
		holder.rightOutView = rightOutView;
		// Only this overload creates holders, so clearAllAnim reaches these tags and not those
		// added through the other addTag.
		tagViews.add(holder);

		leftView.setBackgroundResource(getTagIcon(mTag.type));
		rightView.setBackgroundResource(getTagIcon(mTag.type));

		final TextView tagText = (TextView) tagView.findViewById(R.id.tag_text);
		tagText.setText(mTag.title);

		tagLayout.setOnTouchListener(new TagDragTouchListener(this, tagText, leftGroup, leftOutView, rightGroup, rightOutView, tagId));

		addView(tagLayout);
		// Hidden until a placement method sets its bounds and makes it visible. Those methods read
		// tagView.getWidth()/getHeight(), which stay zero until the child has been laid out.
		tagLayout.setVisibility(View.INVISIBLE);
		entry.tagLayout = tagLayout;
		tagEntries.add(entry);

		new Handler().postDelayed(
				new TagAnimationRunnable(this, tagLayout, tagText, leftGroup, leftOutView, rightGroup, rightOutView, toX, toY, tagId), 100);
	}

	/**
	 * 将添加一个标签,直接显示到图片上
	 * 
	 * @param type
	 *            标签类型
	 * @param id
	 *            标签ID
	 * @param title
	 *            标签标题
	 * @param xscale
	 *            标签位置X轴
	 * @param yscale
	 *            标签位置Y轴
	 * @param direction
	 *            标签方向
	 */
	public void addTag(int type, int id, String title, float xscale, float yscale, int direction, long tagId, boolean noTrack) {
		// With noTrack the layout is never put in tagEntries, so bringTagsToFront will not raise
		// it. Unlike the other overload, this one adds nothing to tagResources or tagViews;
		// addAllTags fills tagResources itself.
		if (!noTrack && tagEntries == null) {
			tagEntries = new ArrayList<MeilaExtendedRelativeLayout.TagEntry>();
		}
		final View tagView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.image_tag_layout, null);
		tagAnimation = AnimationUtils.loadAnimation(context, R.anim.tag_out);
		final RelativeLayout tagLayout = (RelativeLayout) tagView.findViewById(R.id.image_tag_layout);
		final FrameLayout leftGroup = (FrameLayout) tagView.findViewById(R.id.tag_iv_left_group);
		final ImageView leftView = (ImageView) tagView.findViewById(R.id.tag_iv_left);
		final ImageView leftOutView = (ImageView) tagView.findViewById(R.id.tag_iv_left_out);
		final FrameLayout rightGroup = (FrameLayout) tagView.findViewById(R.id.tag_iv_right_group);
		final ImageView rightView = (ImageView) tagView.findViewById(R.id.tag_iv_right);
		final ImageView rightOutView = (ImageView) tagView.findViewById(R.id.tag_iv_right_out);
		leftView.setBackgroundResource(getTagIcon(type));
		rightView.setBackgroundResource(getTagIcon(type));
		final TextView tagText = (TextView) tagView.findViewById(R.id.tag_text);
		tagText.setText(title);
		if (canEdit) {
			// 可编辑,添加拖动事件
			tagLayout.setOnTouchListener(new PlacedTagTouchListener(this, tagText, leftGroup, leftOutView, rightGroup, rightOutView, tagId));
		} else {
			// 不可编辑,添加标签文字的点击事件
			tagText.setOnClickListener(new TagVTalkClickListener(this, type, title, id));
		}

		addView(tagLayout);
		tagLayout.setVisibility(View.INVISIBLE);

		if (!noTrack && tagEntries != null) {
			TagEntry entry = new TagEntry();
			entry.tagId = tagId;
			entry.tagLayout = tagLayout;
			tagEntries.add(entry);
		}

		// Stored fractions become pixels against the cached size, e.g. xscale 0.25 on a 1000 px
		// wide layout gives x 250. The stored direction is passed on rather than recomputed.
		int[] pos = toPixelPosition(xscale, yscale);

		new Handler().postDelayed(new ExtendedLayoutAnimRunnable(this, tagLayout, tagText, leftGroup, leftOutView, rightGroup, rightOutView,
				pos, direction), 100);
	}

	/**
	 * 添加一批标签,直接显示到图片上
	 * 
	 * @param tagList
	 *            标签集合
	 */
	public void addAllTags(List<TagResource> tagList, boolean noTrack) {
		// Removes every child, stickers included, before rebuilding the tags.
		removeAllViews();

		if (tagResources != null) {
			tagResources.clear();
		}

		if (tagList != null) {
			if (tagResources == null) {
				tagResources = new ArrayList<TagResource>();
			}
			// The caller's TagResource objects themselves go into tagResources, so later direction
			// and scale updates change them in place. Tags with an empty title stay in the model
			// but get no view.
			tagResources.addAll(tagList);
			for (TagResource tag : tagList) {
				if (!TextUtils.isEmpty(tag.title)) {
					addTag(tag.type, tag.id, tag.title, tag.xscale, tag.yscale, tag.direction, tag.mId, noTrack);
				}
			}
		}
	}

	/**
	 * 从tagResources和view中移除标签
	 */
	void removeTagView(View tagView, long tagId) {
		removeView(tagView);
		if (tagResources != null) {
			for (int i = 0; i < tagResources.size(); i++) {
				if (tagResources.get(i).mId == tagId) {
					tagResources.remove(i);
					// tagViews is filled only by the first addTag overload, so its indices line up
					// with tagResources only when every tag came from there. The id check keeps a
					// holder from another tag from being removed.
					if (i >= 0 && i < tagViews.size() && tagViews.get(i).tagId == tagId) {
						tagViews.remove(i);
					}
					break;
				}
			}
		}

		if (tagEntries != null) {
			for (int i = 0; i < tagEntries.size(); i++) {
				if (tagEntries.get(i).tagId == tagId) {
					tagEntries.remove(i);
					break;
				}
			}
		}
	}

	void placeTag(View tagView, TextView tagText, FrameLayout leftGroup, ImageView leftOutView, FrameLayout rightGroup,
			ImageView rightOutView, Animation animation, int toX, int toY, long tagId) {
		if (tagLayoutWidth == 0) {
			tagLayoutWidth = getWidth();
		}

		if (tagLayoutHeight == 0) {
			tagLayoutHeight = getHeight();
		}

		int left, top, right, bottom;
		int tagWidth = (int) context.getResources().getDimension(R.dimen.px_36);
		// If the point is in the right half (toX more than half the width), the tag extends
		// leftwards with the arrow on its right, recorded as direction 1; otherwise it extends
		// rightwards as direction 2. With width 1000, toX 700 gives 700 > 300, so direction 1.
		if (toX > tagLayoutWidth - toX) {
			if (tagResources != null && tagResources.size() > 0) {
				for (int i = 0; i < tagResources.size(); i++) {
					if (tagResources.get(i).mId == tagId) {
						tagResources.get(i).direction = 1;
						break;
					}
				}
			}
			// The right edge is toX plus the px_36 dimension d. With toX 700 and tag width 400,
			// right is 700 + d and left is 300 + d. If that left would be negative, the tag is
			// pinned at 0 and its text is narrowed to fit.
			if (toX + tagWidth >= tagView.getWidth()) {
				left = toX + tagWidth - tagView.getWidth();
				right = toX + tagWidth;
				leftGroup.setVisibility(View.GONE);
				rightGroup.setVisibility(View.VISIBLE);
				rightOutView.startAnimation(animation);
				tagText.setBackgroundResource(R.drawable.tag_arrow_right);
			} else {
				left = 0;
				right = toX + tagWidth;
				leftGroup.setVisibility(View.GONE);
				rightGroup.setVisibility(View.VISIBLE);
				rightOutView.startAnimation(animation);
				tagText.setBackgroundResource(R.drawable.tag_arrow_right);
				tagText.setWidth(toX + tagWidth - (int) context.getResources().getDimension(R.dimen.px_42));
			}
		} else {
			if (tagResources != null && tagResources.size() > 0) {
				for (int i = 0; i < tagResources.size(); i++) {
					if (tagResources.get(i).mId == tagId) {
						tagResources.get(i).direction = 2;
						break;
					}
				}
			}
			left = toX;
			// If the tag would pass the right edge, right is clamped to the layout width and the
			// text shrinks to the remaining space less the px_42 dimension.
			if (tagLayoutWidth - toX >= tagView.getWidth()) {
				right = toX + tagView.getWidth();
				leftGroup.setVisibility(View.VISIBLE);
				rightGroup.setVisibility(View.GONE);
				leftOutView.startAnimation(animation);
				tagText.setBackgroundResource(R.drawable.tag_arrow_left);
			} else {
				right = tagLayoutWidth;
				leftGroup.setVisibility(View.VISIBLE);
				rightGroup.setVisibility(View.GONE);
				leftOutView.startAnimation(animation);
				tagText.setBackgroundResource(R.drawable.tag_arrow_left);
				tagText.setWidth(tagLayoutWidth - toX - (int) context.getResources().getDimension(R.dimen.px_42));
			}
		}
		// The tag hangs below toY unless it would overflow, in which case its bottom is pinned to
		// the layout height. With height 800, tag height 60 and toY 770, top becomes 740.
		if (tagLayoutHeight - toY >= tagView.getHeight()) {
			top = toY;
			bottom = toY + tagView.getHeight();
		} else {
			top = tagLayoutHeight - tagView.getHeight();
			bottom = tagLayoutHeight;
		}
		// layout() moves the view at once; the margins repeat the same position so the next layout
		// pass of this RelativeLayout keeps it there.
		tagView.layout(left, top, right, bottom);
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) tagView.getLayoutParams();
		params.leftMargin = left;
		params.topMargin = top;
		tagView.setLayoutParams(params);
		tagView.setVisibility(View.VISIBLE);

		// The anchor saved back is the right edge for direction 1 and the left edge otherwise,
		// divided by the cached size in updateTagScale.
		if (tagResources != null && tagResources.size() > 0) {
			for (int i = 0; i < tagResources.size(); i++) {
				if (tagResources.get(i).mId == tagId) {
					if (tagResources.get(i).direction == 1) {
						updateTagScale(right, top, tagResources.get(i));
					} else {
						updateTagScale(left, top, tagResources.get(i));
					}
					break;
				}
			}
		}
	}

	/**
	 * Uses the same layout rules as placeTag, with three differences: the side comes from the
	 * given direction rather than from which half the point is in; for direction 1, toX itself is
	 * the right edge, with no px_36 offset; and no TagResource is updated.
	 */
	private void applyTagSide(View tagView, TextView tagText, FrameLayout leftGroup, ImageView leftOutView, FrameLayout rightGroup,
			ImageView rightOutView, Animation animation, int toX, int toY, int direction) {
		if (tagLayoutWidth == 0) {
			tagLayoutWidth = getWidth();
		}
		if (tagLayoutHeight == 0) {
			tagLayoutHeight = getHeight();
		}
		int left, top, right, bottom;
		if (direction == 1) {
			if (toX >= tagView.getWidth()) {
				left = toX - tagView.getWidth();
				right = toX;
				leftGroup.setVisibility(View.GONE);
				rightGroup.setVisibility(View.VISIBLE);
				rightOutView.startAnimation(animation);
				tagText.setBackgroundResource(R.drawable.tag_arrow_right);
			} else {
				left = 0;
				right = toX;
				leftGroup.setVisibility(View.GONE);
				rightGroup.setVisibility(View.VISIBLE);
				rightOutView.startAnimation(animation);
				tagText.setBackgroundResource(R.drawable.tag_arrow_right);
				tagText.setWidth(toX - (int) context.getResources().getDimension(R.dimen.px_42));
			}
		} else {
			left = toX;
			if (tagLayoutWidth - toX >= tagView.getWidth()) {
				right = toX + tagView.getWidth();
				leftGroup.setVisibility(View.VISIBLE);
				rightGroup.setVisibility(View.GONE);
				leftOutView.startAnimation(animation);
				tagText.setBackgroundResource(R.drawable.tag_arrow_left);
			} else {
				right = tagLayoutWidth;
				leftGroup.setVisibility(View.VISIBLE);
				rightGroup.setVisibility(View.GONE);
				leftOutView.startAnimation(animation);
				tagText.setBackgroundResource(R.drawable.tag_arrow_left);
				tagText.setWidth(tagLayoutWidth - toX - (int) context.getResources().getDimension(R.dimen.px_42));
			}
		}
		if (tagLayoutHeight - toY >= tagView.getHeight()) {
			top = toY;
			bottom = toY + tagView.getHeight();
		} else {
			top = tagLayoutHeight - tagView.getHeight();
			bottom = tagLayoutHeight;
		}
		tagView.layout(left, top, right, bottom);
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) tagView.getLayoutParams();
		params.leftMargin = left;
		params.topMargin = top;
		tagView.setLayoutParams(params);
		tagView.setVisibility(View.VISIBLE);
	}

	/**
	 * 实时拖动标签
	 */

	final void moveTag(View tagView, int deltaX, int deltaY, long tagId) {
		// Clamps against the live size rather than the cached one.
		int width = getWidth();
		int height = getHeight();
		int left, top, right, bottom;
		left = tagView.getLeft() + deltaX;
		top = tagView.getTop() + deltaY;
		// Keeps the whole tag inside. With width 1000 and tag width 400, left 50 plus deltaX 700
		// gives 750, and 750 + 400 ≥ 1000, so left becomes 600.
		if (left < 0) {
			left = 0;
		} else if (left + tagView.getWidth() >= width) {
			left = width - tagView.getWidth();
		}
		if (top < 0) {
			top = 0;
		} else if (top + tagView.getHeight() >= height) {
			top = height - tagView.getHeight();
		}
		right = left + tagView.getWidth();
		bottom = top + tagView.getHeight();
		tagView.layout(left, top, right, bottom);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
		params.leftMargin = left;
		params.topMargin = top;
		tagView.setLayoutParams(params);
		tagView.setVisibility(View.VISIBLE);

		// Keeps the stored fractions current on every drag step, choosing the anchor edge the same
		// way placeTag does.
		if (tagResources != null && tagResources.size() > 0) {
			for (int i = 0; i < tagResources.size(); i++) {
				if (tagResources.get(i).mId == tagId) {
					if (tagResources.get(i).direction == 1) {
						updateTagScale(right, top, tagResources.get(i));
					} else {
						updateTagScale(left, top, tagResources.get(i));
					}
					break;
				}
			}
		}
	}

	/**
	 * 拖动后自动将标签贴到边缘
	 * 
	 * @param view
	 *            移动的标签
	 * @param leftOutView
	 *            移动的标签左侧部分
	 * @param rightOutView
	 *            移动的标签右侧部分
	 * @param toSide
	 *            是否贴边
	 */
	final void snapTagToEdge(View view, TextView tagText, FrameLayout leftGroup, ImageView leftOutView, FrameLayout rightGroup,
			ImageView rightOutView, boolean toSide, long tagId) {
		// Acts only when toSide is set and the tag touches the right edge (right == getWidth()) or
		// the left edge (left == 0); the right check wins when both hold. The visuals switch every
		// time. The TagResource is rewritten only when its direction was the opposite one, and
		// then xscale becomes exactly 1.0 or 0.0.
		if (view.getRight() == getWidth() && toSide) {
			leftGroup.setVisibility(View.GONE);
			rightGroup.setVisibility(View.VISIBLE);
			rightOutView.startAnimation(tagAnimation);
			tagText.setBackgroundResource(R.drawable.tag_arrow_right);
			if (tagResources != null && tagResources.size() > 0) {
				for (int i = 0; i < tagResources.size(); i++) {
					if (tagResources.get(i).mId == tagId && tagResources.get(i).direction == 2) {
						tagResources.get(i).direction = 1;
						tagResources.get(i).xscale = 1.0f;
						break;
					}
				}
			}
		} else if (view.getLeft() == 0 && toSide) {
			leftGroup.setVisibility(View.VISIBLE);
			rightGroup.setVisibility(View.GONE);
			leftOutView.startAnimation(tagAnimation);
			tagText.setBackgroundResource(R.drawable.tag_arrow_left);
			if (tagResources != null && tagResources.size() > 0) {
				for (int i = 0; i < tagResources.size(); i++) {
					if (tagResources.get(i).mId == tagId && tagResources.get(i).direction == 1) {
						tagResources.get(i).direction = 2;
						tagResources.get(i).xscale = 0.0f;
						break;
					}
				}
			}
		}
	}

	/**
	 * Presets the cached size so the conversions do not depend on this view having been laid out.
	 * Passing 0 lets the next conversion fall back to getWidth/getHeight.
	 */
	public void setTagLayoutWH(int width, int height) {
		tagLayoutWidth = width;
		tagLayoutHeight = height;
	}

	private int[] toPixelPosition(float xscale, float yscale) {
		int[] pos = new int[2];
		if (tagLayoutWidth == 0)
			tagLayoutWidth = getWidth();
		if (tagLayoutHeight == 0)
			tagLayoutHeight = getHeight();
		// The cast truncates: xscale 0.333 on 1000 px gives 333.
		pos[0] = (int) (tagLayoutWidth * xscale);
		pos[1] = (int) (tagLayoutHeight * yscale);
		return pos;
	}

	private float[] toScalePosition(int x, int y) {
		float[] pos = new float[2];
		if (tagLayoutWidth == 0)
			tagLayoutWidth = getWidth();
		if (tagLayoutHeight == 0)
			tagLayoutHeight = getHeight();
		// If the view has no size yet, the cached values stay 0, and float division then yields
		// infinity or NaN rather than throwing.
		pos[0] = (float) x / (float) tagLayoutWidth;
		pos[1] = (float) y / (float) tagLayoutHeight;
		return pos;
	}

	private void updateTagScale(int newX, int newY, TagResource tagResource) {
		if (tagLayoutWidth == 0) {
			tagLayoutWidth = getWidth();
		}

		if (tagLayoutHeight == 0) {
			tagLayoutHeight = getHeight();
		}

		tagResource.xscale = (float) newX / (float) tagLayoutWidth;
		tagResource.yscale = (float) newY / (float) tagLayoutHeight;
	}

	private int getTagIcon(int type) {
		// Type 1 selects icon_label_custom_small; any other type selects icon_label_makeup_small.
		return type == 1 ? R.drawable.icon_label_custom_small : R.drawable.icon_label_makeup_small;
	}

	/**
	 * 停止动画.
	 */
	public void clearAllAnim() {
		if (tagViews != null) {
			for (int i = 0; i < tagViews.size(); i++) {
				tagViews.get(i).leftOutView.clearAnimation();
				tagViews.get(i).rightOutView.clearAnimation();
				// View.setAlpha exists from API 11; the dimming to 0.3 runs only when the version
				// from ToastUtil is above 11.
				if (ToastUtil.getCurrentSDKVersion() > 11) {
					tagViews.get(i).leftOutView.setAlpha((float) 0.3);
					tagViews.get(i).rightOutView.setAlpha((float) 0.3);
				}
			}
		}
	}

	/**
	 * Pairs a tag's id with its layout so bringTagsToFront and removeTagView can find it.
	 */
	private class TagEntry {
		public RelativeLayout tagLayout;
		public long tagId;
	}

	/**
	 * Holds a tag's two animated side images so clearAllAnim can stop and dim them.
	 */
	class TagViewHolder {
		public ImageView leftOutView;
		public ImageView rightOutView;
		public long tagId;
	}

	private void bringTagsToFront() {
		if (tagEntries != null) {
			for (int i = 0; i < tagEntries.size(); i++) {
				if (tagEntries.get(i) != null) {
					TagEntry entry = tagEntries.get(i);
					if (entry.tagLayout != null) {
						// Each call moves the child to the end of the draw order, so after the
						// loop every tracked tag sits above every sticker, in list order.
						bringChildToFront(entry.tagLayout);
					}
				}
			}
		}
	}

	/**
	 * 获得贴纸的素材列表
	 * 
	 * @return
	 */
	public List<StickerItem> getStickerResList() {
		// Returns the live list itself, which is null before the first sticker and after
		// clearAllViews.
		return stickerItems;
	}

	/**
	 * 添加贴纸
	 * 
	 * @param resource src bitmap
	 * @param sticker 贴纸item
	 */
	public StickerItem addSticker(Bitmap resource, StickerItem sticker) {
		StickerItem item = null;
		if (resource == null) {
			return null;
		}
		if (stickerItems == null) {
			stickerItems = new ArrayList<StickerItem>();
		}
		if (stickerViews == null) {
			stickerViews = new ArrayList<StickerView>();
		}

		// Every existing sticker loses focus before the new one is added.
		reSetStickerState();

		// Only img and tag are copied into a new StickerItem. The returned item is the one stored
		// in stickerItems and bound to the view's listener.
		item = new StickerItem();
		final StickerView stickerView = new StickerView(context);
		item.img = sticker.img;
		item.tag = sticker.tag;
		stickerItems.add(item);
		stickerViews.add(stickerView);
		// Passes the cached size, which stays 0 until setTagLayoutWH or an earlier conversion
		// fills it.
		stickerView.setParentWH(tagLayoutWidth, tagLayoutHeight);
		stickerView.setOnStickerListener(new ExtendedStickerListener(this, stickerView, item));
		addView(stickerView);
		stickerView.setStickerImage(resource);
		// Tracked tags are raised after each sticker so the new sticker does not cover them.
		bringTagsToFront();
		return item;
	}

	/**
	 * 添加贴纸
	 * 
	 * @param resource 图片
	 * @param sticker 贴纸item
	 * @param x 相对贴纸容器的X坐标
	 * @param y 相对贴纸容器的Y坐标
	 */
	public void addSticker(Bitmap resource, StickerItem sticker, float x, float y, float[] values) {
		if (resource == null) {
			return;
		}
		if (stickerItems == null) {
			stickerItems = new ArrayList<StickerItem>();
		}
		if (stickerViews == null) {
			stickerViews = new ArrayList<StickerView>();
		}

		reSetStickerState();

		StickerItem item = new StickerItem();
		final StickerView stickerView = new StickerView(context);
		item.tag = sticker.tag;
		item.img = sticker.img;
		// The values array is stored by reference and is the same array handed to the delayed
		// runnable below.
		item.values = values;
		stickerItems.add(item);
		stickerViews.add(stickerView);
		stickerView.setParentWH(tagLayoutWidth, tagLayoutHeight);
		stickerView.setOnStickerListener(new ExtendedStickerListener(this, stickerView, item));
		addView(stickerView);
		// Hidden until the runnable posted 100 ms later runs with x, y and values.
		stickerView.setVisibility(View.GONE);
		stickerView.setStickerImage(resource);

		new Handler().postDelayed(new StickerStateRunnable(this, stickerView, x, y, values), 100);

		bringTagsToFront();
	}

	/**
	 * 判断点击位置是否在贴纸中,在则选中该贴纸
	 * 
	 * @param screenPressX
	 * @param screenPressY
	 * @return
	 */
	public boolean isSelectSticker(float screenPressX, float screenPressY) {
		boolean isSelected = false;

		if (stickerViews != null && stickerViews.size() > 0) {
			// Walks from the newest sticker, which was added last and so draws on top. It focuses
			// only the first sticker whose delete, controller or content area contains the point;
			// the others keep their focus state.
			for (int i = stickerViews.size() - 1; i >= 0; i--) {
				if (stickerViews.get(i) != null) {
					StickerView sticker = stickerViews.get(i);

					if (sticker.isInDelete(screenPressX, screenPressY)) {
						sticker.setFocusable(true);
						isSelected = true;
						break;
					}

					if (sticker.isInController(screenPressX, screenPressY)) {
						sticker.setFocusable(true);
						isSelected = true;
						break;
					}

					if (sticker.isInContent(screenPressX, screenPressY)) {
						sticker.setFocusable(true);
						isSelected = true;
						break;
					}
				}
			}
		}

		return isSelected;
	}

	/**
	 * 取消所有贴纸的选中状态
	 */
	public void reSetStickerState() {
		if (stickerViews != null && stickerViews.size() > 0) {
			for (int i = stickerViews.size() - 1; i >= 0; i--) {
				if (stickerViews.get(i) != null) {
					stickerViews.get(i).setFocusable(false);
				}
			}
		}
	}

	public void setDeleteStickerCallback(OnDeleteStickerListener callback) {
		this.deleteListener = callback;
	}

	public interface OnDeleteStickerListener {
		public void deleteSticker();
	}

}
