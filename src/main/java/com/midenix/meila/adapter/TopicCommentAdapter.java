/*
 * Adapts the comments in homepageData.list1 into rows showing the first image, linkified text,
 * tagged users, and spacing chosen by comment type and edit mode. setData supplies the list and
 * the Topic that decides whether web URLs become links. In edit mode, images stop taking clicks,
 * rows gain padding, and a publish footer is offered. A row click in edit mode sends the comment
 * slug to operateCallback through DeleteClickListener. addImgTask collects the topic image and
 * every comment image into ImageTask objects in display order.
 */
package com.midenix.meila.adapter;

import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.edit.EditModeCallback;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.home.vtalk.AbsHuatiOperateActivity;
import com.midenix.meila.home.vtalk.listener.VtalkReplyListener;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LinkParser;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情页下话题 楼猪楼层 的 评论的adapter，
 * 回复楼层的adapter为{@link HuatiPinglunAdapter}
 */
public class TopicCommentAdapter extends HuatiCommentBaseAdapter implements EditModeCallback {
	/**
	 * Read by the package's listener classes to start the publish screen and the web view.
	 */
	AbsHuatiOperateActivity operateActivity; 
	private TopicHomepageData homepageData;
	public static int px30Size;
	public static int px40Size;
	public static int px60Size;
	/**
	 * PublishClickListener checks this is non-empty before opening the publish screen.
	 */
	String topicSlug;

	/**
	 * Set through setEditMode; read here for layout and by DeleteClickListener, which acts only
	 * while it is true.
	 */
	protected boolean editMode;

	VtalkReplyListener operateCallback;

	/**
	 * Stays null until setData; while null, getView leaves the text view's auto-link mask as it
	 * was.
	 */
	Topic topic;

	public final String flagGuanHtml = "<img src='flag_guan'/>";
	public final String flagHotHtml = "<img src='flag_hot'/>";
	public final String flagJingHtml = "<img src='flag_jing' style='margin:auto 0'/>";
	public final String flagLouzhuHtml = "<img src='flag_louzhu'/>";
	public final String iconTopicBrandHtml = "<img src='icon_topic_brand'/>";
	public final String iconTopicProductHtml = "<img src='icon_topic_product'/>";
	public final String iconTopicTagHtml = "<img src='icon_topic_tag'/>";

	public TopicCommentAdapter(AbsHuatiOperateActivity activity,
			String topicSlug, TopicHomepageData homepageData,
			BitmapManager imageLoader, VtalkReplyListener callback) {
		super(activity, imageLoader, topicSlug);

		operateActivity = activity;
		this.homepageData = homepageData;
		this.topicSlug = topicSlug;
		this.operateCallback = callback;

		// px28Size is an instance field while the other sizes are static, so each new adapter
		// overwrites the static sizes for all instances.
		px28Size = activity.getResources().getDimensionPixelOffset(
				R.dimen.px_28_w750);
		px30Size = activity.getResources().getDimensionPixelOffset(
				R.dimen.px_30_w750);
		px40Size = activity.getResources().getDimensionPixelOffset(
				R.dimen.px_40_w750);
		px60Size = activity.getResources().getDimensionPixelOffset(
				R.dimen.px_60_w750);
		
		// One parser per adapter, used in getView to make URLs in comment text clickable through
		// linkClickListener.
		linkParser = new LinkParser();
	}

	/**
	 * Stores both values without notifying observers, so rows change only on the next bind.
	 */
	public void setData(TopicHomepageData homepageData, Topic topic) {
		this.homepageData = homepageData;
		this.topic = topic;
	}

	@Override
	public boolean isLouzhuLouceng() {
		return true;
	}

	@Override
	public boolean isNeedHeader() {
		return false;
	}

	@Override
	public boolean isNeedFooter() {
		// The publish footer is offered only while edit mode is on.
		return editMode;
	}
	
	@Override
	public View getHeaderView(View convertView) {
		return null;
	}
	
	@Override
	public View getFooterView(View convertView) {
		// A new footer is inflated on each call, and only its publish button gets the shared
		// PublishClickListener.
		View footerView = LayoutInflater.from(operateActivity).inflate(
				R.layout.footer_louzhu_pinglun, null);
		
		footerView.findViewById(R.id.view_complete_photo_and_text)
				.setOnClickListener(footerClickListener);
		return footerView;
	}

	@Override
	public int getCount() {
		// A null homepageData or list1 gives 0 rows.
		return homepageData != null && homepageData.list1 != null ? homepageData.list1
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// There is no null or bounds check, so position must be below getCount.
		return homepageData.list1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, 
			ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		// A recycled view is reused only when its id matches the item layout root, so the getTag
		// cast only sees a CommentViewHolder.
		if ((convertView != null)
				&& (convertView.getId() == R.id.item_huatidetail_underhuati_louzhu_pinglun)) {
			viewHolder = (CommentViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(operateActivity).inflate(
					R.layout.item_huatidetail_underhuati_louzhu_pinglun, null);
			viewHolder = new CommentViewHolder();
			viewHolder.containerLayout = convertView
					.findViewById(R.id.view_container_layout);
			viewHolder.photoTextSpace = convertView
					.findViewById(R.id.view_between_photo_and_text);

			viewHolder.attachmentContainer = (ViewGroup) convertView
					.findViewById(R.id.view_fujian_container);
			viewHolder.photoView = (LoadingImageView) convertView
					.findViewById(R.id.riv_img);

			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.atUserView = (TextView) convertView
					.findViewById(R.id.at_user_tv);

			viewHolder.bottomSpace = convertView
					.findViewById(R.id.view_bottom_space);
			convertView.setTag(viewHolder);
		}

		final TopicComment comment = homepageData.list1.get(position);
		if (comment != null) {
			
			// Only the first image is shown, with its stored width and height given to the view
			// before loading.
			if (comment.imgs != null && comment.imgs.size() > 0) {
                viewHolder.photoView.setVisibility(View.VISIBLE);
                ImgItem img = comment.imgs.get(0);
                viewHolder.photoView.setDefaultWH(img.img_width, img.img_height);
                viewHolder.photoView.loadImage(img.img);
            } else {
                viewHolder.photoView.setVisibility(View.GONE);
            }
			
			if (editMode) {
				// 编辑模式不响应点击事件图片
				viewHolder.photoView.setClickable(false);
			} else {
				// Outside edit mode each bind installs a new listener tied to this comment.
				viewHolder.photoView.setOnClickListener(new TopicCommentImageClickListener(this, comment));
			}

			if (comment.is_top) {
			}
			
			if (StringUtils.isNotEmpty(comment.content)) {
				viewHolder.contentView.setVisibility(View.VISIBLE);
				if (topic != null) {

					// has_url_link is recomputed and written back into the shared Topic on each
					// bind: it is true only for topics where isGuan or isActive holds.
					if (topic.isGuan() || topic.isActive()) {
						topic.has_url_link = true;
					} else {
						topic.has_url_link = false;
					}
					if (topic.has_url_link) {
						viewHolder.contentView
								.setAutoLinkMask(Linkify.WEB_URLS);
					} else {
						viewHolder.contentView
								.setAutoLinkMask(0);
					}
				}
				// The text is set before parseUrl runs, so the parser sees the final text; URL
				// clicks reach UrlClickListener.
				TextHelper.setText(viewHolder.contentView, comment.content, operateActivity,
						false);
				linkParser.parseUrl(viewHolder.contentView, linkClickListener);
			} else {
				viewHolder.contentView.setVisibility(View.GONE);
			}
			
			if (comment.at_users != null && comment.at_users.size() > 0) {
                LogUtil.i("MultiplicityBaseAdapter", "at_users size:"
                        + comment.at_users.size());
                viewHolder.atUserView.setVisibility(View.VISIBLE);
                // Tagged users are rendered as clickable names, separated by two spaces, in the
                // given hex color.
                UriUtils.setClickableUser(viewHolder.atUserView, null,
                        "  ", comment.at_users, "#f15b82");
            } else {
            	viewHolder.atUserView.setVisibility(View.GONE);
            }

			// In edit mode, photo rows drop both spacers, text rows get 30-unit spacers, and
			// photo-and-text rows get 40 between the parts and 30 below.
			if (editMode) {
				switch (getCommentType(comment)) {
				case photo:
					viewHolder.photoTextSpace.setVisibility(View.GONE);
					viewHolder.bottomSpace.setVisibility(View.GONE);
					break;
				case text:
					viewHolder.photoTextSpace.setVisibility(View.VISIBLE);
					setViewHeight(viewHolder.photoTextSpace, px30Size);
					viewHolder.bottomSpace.setVisibility(View.VISIBLE);
					setViewHeight(viewHolder.bottomSpace, px30Size);
					break;
				case photo_and_text:
					viewHolder.photoTextSpace.setVisibility(View.VISIBLE);
					setViewHeight(viewHolder.photoTextSpace, px40Size);
					viewHolder.bottomSpace.setVisibility(View.VISIBLE);
					setViewHeight(viewHolder.bottomSpace, px30Size);
					break;
				}
			} else {
			    // Outside edit mode, the middle spacer shows only for photo-and-text rows. The
			    // bottom spacer is 40 on the last row and 60 elsewhere; with three comments,
			    // positions 0 and 1 get 60 and position 2 gets 40.
			    viewHolder.photoTextSpace
						.setVisibility(getCommentType(comment) == CommentType.photo_and_text ? View.VISIBLE
								: View.GONE);
				setViewHeight(viewHolder.photoTextSpace, px40Size);
				viewHolder.bottomSpace.setVisibility(View.VISIBLE);
				if (position == getCount() - 1) {
					setViewHeight(viewHolder.bottomSpace, px40Size);
				} else {
					setViewHeight(viewHolder.bottomSpace, px60Size);
				}
			}

			bindComment(viewHolder.attachmentContainer,
					comment, editMode);

			if (editMode) {
				// Padding is reset explicitly outside edit mode, so a recycled row does not keep
				// edit-mode padding.
				convertView.setPadding(px28Size, px28Size, px28Size, 0);
			} else {
				convertView.setPadding(0, 0, 0, 0);
			}
			
			// Every row gets the delete listener, but DeleteClickListener does nothing outside
			// edit mode.
			viewHolder.containerLayout.setOnClickListener(new DeleteClickListener(this, comment));
			viewHolder.containerLayout.setOnLongClickListener(new TopicCommentLongClickListener(this, comment));
		}

		return convertView;
	}

	class CommentViewHolder {
		View containerLayout;

		View bottomSpace;

		View photoTextSpace;

		ViewGroup attachmentContainer;

		LoadingImageView photoView;
		TextView contentView;
		TextView atUserView;
	}

	enum CommentType {
		photo, text, photo_and_text
	}

	/**
	 * Content plus at least one image gives photo_and_text, an image with empty content gives
	 * photo, and no images gives text even when the content is empty.
	 */
	private CommentType getCommentType(TopicComment comment) {
		return StringUtils.isNotEmpty(comment.content)
				&& comment.imgs != null && comment.imgs.size() > 0 ? CommentType.photo_and_text
				: (comment.imgs != null && comment.imgs.size() > 0 ? CommentType.photo
						: CommentType.text);
	}

	@Override
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * The topic's first image, with the summary, comes first, then every non-null image of each
	 * comment in list order; one topic image plus comments with 2 and 1 images gives 4 tasks.
	 */
	public List<ImageTask> addImgTask() {
		List<ImageTask> imgTaskList = new ArrayList<ImageTask>();

		if (topic != null && topic.imgs != null && topic.imgs.size() > 0) {
			ImgItem imgItem = topic.imgs.get(0);
			if (imgItem != null) {
				ImageTask imageTask = ImageTask.makeFromUrl(imgItem.img,
						topic.summary);
				imgTaskList.add(imageTask);
			}
		}
		
		if (homepageData != null && homepageData.list1 != null
				&& homepageData.list1.size() >= 1) {
			for (final TopicComment comment : homepageData.list1) {
				if (comment.imgs != null) {
					for (ImgItem imgItem : comment.imgs) {
						if (imgItem != null) {
							ImageTask imageTask = ImageTask.makeFromUrlForHuatiPinglun(
									imgItem.img, comment);
							imgTaskList.add(imageTask);
						}
					}
				}
			}
		}
		
		return imgTaskList;
	}
	
	/**
	 * Replaces the view's layout params with match-parent width and a fixed pixel height, which
	 * drops any margins the old params carried.
	 */
	private void setViewHeight(View view, int height) {
		LinearLayout.LayoutParams heightItemParam = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		heightItemParam.height = height;
		view.setLayoutParams(heightItemParam);
	}
	
	/**
	 * Field initializers run after the super constructor and before the constructor body, so both
	 * listeners exist before getView or getFooterView use them.
	 */
	private View.OnClickListener footerClickListener = new PublishClickListener(this);

	protected int px28Size;
	
	private LinkParser.LinkClickListener linkClickListener = new UrlClickListener (this);
	
	public LinkParser linkParser;
}
