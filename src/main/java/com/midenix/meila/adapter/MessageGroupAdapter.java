/*
 * Binds MessageGroup entries into rows with an icon, title, summary, last-update time and
 * unread-count badge. Tapping a row opens that group through MessageGroupClickListener. The list
 * stays null until setData is called, and getCount reports zero until then. Rows reuse a view
 * holder kept in the row's tag.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MessageGroup;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;

import java.util.List;

public class MessageGroupAdapter extends BaseAdapter {
	BaseActivityGroup activity;
	List<MessageGroup> items;
	BitmapManager bitmapLoader;

	public MessageGroupAdapter(BaseActivityGroup activity) {
		this.activity = activity;
		bitmapLoader = new BitmapManager(activity);
	}

	public void setData(List<MessageGroup> items) {
		// Only stores the reference and does not notify observers, so the caller decides when the
		// list redraws.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		View view = convertView;
		MessageGroupViewHolder holder;
		if (view == null) {
			view = View.inflate(activity, R.layout.item_msg_group, null);
			holder = new MessageGroupViewHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.summaryView = (TextView) view.findViewById(R.id.tv_summary);
			holder.unreadCountView = (TextView) view.findViewById(R.id.tv_unread_count);
			view.setTag(holder);
		} else {
			holder = (MessageGroupViewHolder) view.getTag();
			// A recycled view whose tag carries no holder gets one built here before binding goes
			// on.
			if (holder == null) {
				holder = new MessageGroupViewHolder();
				holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
				holder.titleView = (TextView) view.findViewById(R.id.tv_title);
				holder.summaryView = (TextView) view.findViewById(R.id.tv_summary);
				holder.unreadCountView = (TextView) view.findViewById(R.id.tv_unread_count);
				view.setTag(holder);
			}
		}
		MessageGroup item = null;
		// Guards against a position past the end of the current list; such a row is returned
		// without being bound.
		if (items != null && position < items.size()) {
			item = items.get(position);
		}
		if (item != null) {
			bitmapLoader.loadBitmap(holder.iconView, item.icon, activity.eventListener, null);
			TextHelper.setText(holder.titleView, item.title, activity);
			TextHelper.setText(holder.summaryView, item.summary, activity);
			// A zero or negative time clears the text, so a recycled row does not keep the
			// previous group's time.
			if (item.update_time > 0) {
				holder.timeView.setText(DateUtils.getHuatiTimeString(item.update_time));
			} else {
				holder.timeView.setText("");
			}

			// Counts of 100 or more show "99+", and smaller positive counts show the number
			// itself: 7 shows "7" and 150 shows "99+". Zero or negative counts hide the badge
			// entirely.
			if (item.unread_count > 0) {
				// 显示控件, 更新个数
				if (item.unread_count >= 100) {
					holder.unreadCountView.setVisibility(View.VISIBLE);
					holder.unreadCountView.setText("99+");
				} else {
					holder.unreadCountView.setVisibility(View.VISIBLE);
					holder.unreadCountView.setText(String.valueOf(item.unread_count));
				}
			} else {
				holder.unreadCountView.setVisibility(View.GONE);
			}

			// The listener is rebuilt on every bind, so a recycled row opens the group it shows
			// now.
			view.setOnClickListener(new MessageGroupClickListener(this, item));
		}
		return view;
	}

	class MessageGroupViewHolder {
		ImageView iconView;
		TextView titleView;
		TextView timeView;
		TextView summaryView;
		TextView unreadCountView;
	}
}
