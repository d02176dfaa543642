/*
 * Adapter for a chat conversation in which each row is one inflated layout holding both a
 * sent-by-me side and an other-user side, and getChatItemView shows one side and hides the other
 * based on the message's origin. For each row it works out a time label from the gap to the
 * previous message, fills in text or image content, loads avatars, and attaches the click and
 * long-click listeners that call back into this adapter's activity, handler and URL flag.
 * getImgList and getImgLocation build the image gallery list and find one image's index in it.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.LinkParser;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	// 日志前缀
	final String logTag = getClass().getSimpleName();
	BaseActivityGroup activity;
	List<ChatMsgItem> messages;
	BitmapManager imageLoader;
	OnUserClickListener chatLoader;
	BitmapCoder.ImageCallback imageLoadCallback;
	/**
	 * Receives resend requests posted for failed sent messages.
	 */
	Handler handler;
	public ChatMessageAdapter(BaseActivityGroup activity, List<ChatMsgItem> list, BitmapManager imageLoader, BitmapCoder.ImageCallback imageLoadCallback,
			OnUserClickListener chatLoader, Handler handler) {
		messages = list;
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.chatLoader = chatLoader;
		this.imageLoadCallback = imageLoadCallback;
		urlParser = new LinkParser();
		this.handler = handler;
	}
	
	/**
	 * Only the list reference is swapped; the adapter is not notified here.
	 */
	public void setDataList(List<ChatMsgItem> list) {
		messages = list;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the message.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passes null as the parent and reads the message by position, so the list must hold that
		// index.
		return getChatItemView(position, convertView, null, messages.get(position));
	}

	public View getChatItemView(int position, View convertView, ViewGroup parent, ChatMsgItem message) {
		ChatItemHolder holder = null;

		// Only a null convertView is inflated; any non-null view is assumed to carry a
		// ChatItemHolder tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_chat_content, null);

			holder = new ChatItemHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
			holder.meContentLayout = convertView.findViewById(R.id.me_content_layout);
			holder.otherContentLayout = convertView.findViewById(R.id.other_content_layout);

			holder.img1Layout = convertView.findViewById(R.id.img1_layout);
			holder.img2Layout = convertView.findViewById(R.id.img2_layout);

			holder.senderAvatar = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.meContentText = (TextView) convertView.findViewById(R.id.me_content_tv);
			holder.otherContentText = (TextView) convertView.findViewById(R.id.other_content_tv);
			holder.meErrorView = convertView.findViewById(R.id.me_error_v);
			holder.sendLoadingView = convertView.findViewById(R.id.send_loading_pb);
			holder.otherErrorView = convertView.findViewById(R.id.other_error_v);

			holder.otherImage = (ImageView) convertView.findViewById(R.id.img_other);
			holder.meImage = (ImageView) convertView.findViewById(R.id.img_me);

			holder.otherImageParent = (RelativeLayout) convertView.findViewById(R.id.img_other_parrent);
			holder.meImageParent = (RelativeLayout) convertView.findViewById(R.id.img_me_parrent);

			convertView.setTag(holder);
		} else
			holder = (ChatItemHolder) convertView.getTag();

		if (message != null) {
			// For the first message the reference time is now, so a first message sent in the last
			// five minutes gets no label.
			long prevTime = MeilaConst.currentTimeSec();
			if (position > 0)
				prevTime = messages.get(position - 1).create_time;

			// Example: a message at 10:00 after one at 09:58 is a 120-second gap, under 300, so no
			// label is shown; a larger gap gives hour:minute for today, 昨天 plus hour:minute for
			// yesterday, and otherwise the string from DateUtils.getTime.
			String date = "";
			// messages less than five minutes apart share one time label
			if (Math.abs(message.create_time - prevTime) < 5 * 60){
			} else if (DateUtils.isToday(message.create_time))
				date = DateUtils.getJustHourMinute(DateUtils.parseDate(message.create_time));
			else if (DateUtils.isYesterday(message.create_time))
				date = "昨天" + DateUtils.getJustHourMinute(DateUtils.parseDate(message.create_time));
			else
				date = DateUtils.getTime(message.create_time);
			if (TextUtils.isEmpty(date))
				holder.timeText.setVisibility(View.GONE);
			else {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(date);
			}

			// Sent-by-me branch: the other side's layout is hidden, and the copy long-click is
			// attached whether the message is text or image.
			if (message.fromMe()) {
				TextHelper.setText(holder.meContentText, message.content,activity);
				holder.meContentText.setOnLongClickListener(new MessageLongClickListener(this,message));
				holder.otherContentLayout.setVisibility(View.GONE);
				if ("image".equals(message.chat_type)) {
					holder.meContentLayout.setVisibility(View.VISIBLE);
					holder.meContentText.setVisibility(View.GONE);
					holder.otherImageParent.setVisibility(View.GONE);
					holder.meImageParent.setVisibility(View.VISIBLE);
					holder.meImage.setVisibility(View.VISIBLE);
					// An image still held locally is loaded from its file path; a remote one is
					// loaded by URL and sized to a fixed width, with a height that keeps the
					// aspect ratio.
					if (message.isLocalImg && message.imgTask != null) {
						imageLoader.loadBitmap(holder.meImage, message.imgTask.path, null, null, true);

					} else {
						imageLoader.loadBitmap(holder.meImage, message.img, imageLoadCallback, null);
						int imgWidth = activity.getResources().getDimensionPixelSize(R.dimen.px_226);
						int height = 0;
						// Example: if the width resolves to 226 pixels, a 400x300 image gives
						// 226*300/400 = 169; an unknown width of 0 leaves the height at 0.
						if (message.img_width > 0)
							height = (imgWidth * message.img_height) / message.img_width;
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, height);
						holder.meImage.setLayoutParams(params);
					}
					holder.meImage.setOnClickListener(new ChatMyImageClickListener(this, message));
				} else {
					holder.meContentLayout.setVisibility(View.VISIBLE);
					holder.meContentText.setVisibility(View.VISIBLE);
					holder.otherImageParent.setVisibility(View.GONE);
					holder.meImageParent.setVisibility(View.GONE);
					urlParser.parseUrl(holder.meContentText,urlClickHandler);
				}
				imageLoader.loadBitmap(holder.img2, message.sender.avatar, imageLoadCallback, null);
				holder.img2.setOnClickListener(new AvatarClickListener(this, message));

				// status 2: sending failed, status 1: sending
				if (2 == message.mStatus) {
					holder.sendLoadingView.setVisibility(View.GONE);
					holder.meErrorView.setVisibility(View.VISIBLE);
					// Only a failed message gets the resend click, which posts the message to the
					// handler.
					holder.meErrorView.setOnClickListener(new ResendClickListener(this, message));
				} else if (1 == message.mStatus) {
					holder.meErrorView.setVisibility(View.GONE);
					holder.sendLoadingView.setVisibility(View.VISIBLE);
				} else {
					holder.sendLoadingView.setVisibility(View.GONE);
					holder.meErrorView.setVisibility(View.GONE);
				}

			} else {
				// Other-user branch: it mirrors the first with its own long-click, image and
				// avatar listeners, and its error view is always hidden.
				TextHelper.setText(holder.otherContentText, message.content,activity);
				holder.otherContentText.setOnLongClickListener(new ChatOtherMessageLongClickListener(this,message));
				holder.meContentLayout.setVisibility(View.GONE);
				if ("image".equals(message.chat_type)) {
					holder.otherContentLayout.setVisibility(View.VISIBLE);
					holder.otherContentText.setVisibility(View.GONE);
					holder.otherImageParent.setVisibility(View.VISIBLE);
					holder.otherImage.setVisibility(View.VISIBLE);
					holder.meImageParent.setVisibility(View.GONE);
					imageLoader.loadBitmap(holder.otherImage, message.img, imageLoadCallback, null);
					int imgWidth = activity.getResources().getDimensionPixelSize(R.dimen.px_226);
					int height = 0;
					if (message.img_width > 0)
						height = (imgWidth * message.img_height) / message.img_width;
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, height);
					holder.otherImage.setLayoutParams(params);
					holder.otherImage.setOnClickListener(new ChatImageClickListener(this, message));
				} else {
					holder.otherContentLayout.setVisibility(View.VISIBLE);
					holder.otherContentText.setVisibility(View.VISIBLE);
					holder.otherImageParent.setVisibility(View.GONE);
					holder.meImageParent.setVisibility(View.GONE);
					urlParser.parseUrl(holder.otherContentText,urlClickHandler);
				}
				// The avatar loads only when a sender is present, but the click listener is
				// attached either way.
				if (message.sender != null) {
					imageLoader.loadBitmap(holder.senderAvatar, message.sender.avatar, imageLoadCallback, null);
				}
				holder.senderAvatar.setOnClickListener(new ChatUserClickListener(this, message));
				holder.otherErrorView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Collects one gallery entry for each message with an image, taking the remote img URL before
	 * the upload task's URL and skipping messages that have neither; a null or empty message list
	 * gives null, not an empty list.
	 */
	public List<ImageTask> getImgList() {
		List<ImageTask> list = new ArrayList<ImageTask>();
		if (messages != null && messages.size() > 0) {
			for (ChatMsgItem m : messages) {
				if (m != null && !TextUtils.isEmpty(m.img)) {
					list.add(ImageTask.makeFromUrl(m.img, null));
				} else if (m != null && m.imgTask != null && !TextUtils.isEmpty(m.imgTask.url)) {
					list.add(ImageTask.makeFromUrl(m.imgTask.url, null));
				}
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * Finds the first entry whose URL equals img; no match or a null input gives 0, the same as a
	 * match at the first entry.
	 */
	public int getImgLocation(List<ImageTask> list, String img) {
		int currentLocation = 0;
		if (list != null && img != null) {
			for (int i = 0; i < list.size(); i++) {
				ImageTask it = list.get(i);
				if (it != null && it.url != null && it.url.equals(img)) {
					currentLocation = i;
					break;
				}
			}
		}
		return currentLocation;

	}

	/**
	 * Caches a row's views; one holder serves both sides of the row.
	 */
	class ChatItemHolder {

		TextView timeText;

		View meContentLayout;
		View otherContentLayout;

		View img1Layout;
		View img2Layout;

		ImageView senderAvatar;
		ImageView img2;

		TextView meContentText;
		TextView otherContentText;
		View meErrorView;
		View sendLoadingView;
		View otherErrorView;

		ImageView otherImage;
		ImageView meImage;

		RelativeLayout otherImageParent;
		RelativeLayout meImageParent;
	}
	/**
	 * Shared link handler that reads ignoreUrlClick, which the copy long-click sets.
	 */
	LinkParser.LinkClickListener urlClickHandler = new UrlClickHandler(this);
	LinkParser urlParser;
	/**
	 * Set by the copy long-click and cleared by the next URL click, so one link tap is skipped
	 * after each such long-press.
	 */
	boolean ignoreUrlClick=false;
	
	
}
