/*
 * Shows a list of messages, each row with the triggering user's info, the message body rendered
 * through TextHelper, and a short time label. A part with no data is set to GONE on every bind, so
 * recycled rows carry nothing over from an earlier message.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MsgListItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.widget.UserInfoLayout;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {
	BaseActivityGroup context;
	List<MsgListItem> items;
	
	/**
	 * The list is kept by reference; a null list gives a count of 0.
	 */
	public MsgListAdapter(BaseActivityGroup context,List<MsgListItem> items)
	{
		this.items = items;		
		this.context = context;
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

		MsgListViewHolder holder = null;
		// Only views whose root is this row layout are reused; anything else is replaced by a
		// freshly inflated row.
		if (convertView != null && convertView.getId() == R.id.item_msg_list) {
			holder = (MsgListViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(context, R.layout.item_msg_list, null);
			holder = new MsgListViewHolder();
			holder.userInfoView = (UserInfoLayout) convertView.findViewById(R.id.view_userinfo);
			// Level display is turned off once, when the row is created, and stays off through
			// reuse.
			holder.userInfoView.setHideLevel(true);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}
		
		MsgListItem item = items.get(position);
		User user_trigger = item.user_trigger;
		if(user_trigger != null)
		{
			holder.userInfoView.setVisibility(View.VISIBLE);
			holder.userInfoView.setUserInfo(user_trigger);
		}
		else{
			holder.userInfoView.setVisibility(View.GONE);
		}
		
		if(TextUtils.isEmpty(item.body)){
			holder.contentView.setVisibility(View.GONE);
		}else{
			holder.contentView.setVisibility(View.VISIBLE);
			TextHelper.setText(holder.contentView, item.body, context);
		}
		// The time label is the hour and minute for a create_time of today, the word for yesterday
		// for a create_time of yesterday, and DateUtils.getSimple's form otherwise; an empty
		// result hides the label.
		String time = "";
		if(DateUtils.isToday(item.create_time))
			time = DateUtils.getJustHourMinute(DateUtils.parseDate(item.create_time));
		else if(DateUtils.isYesterday(item.create_time))
			time = "昨天";
		else
			time = DateUtils.getSimple(item.create_time);
		if(TextUtils.isEmpty(time))
			holder.timeView.setVisibility(View.GONE);
		else{
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(time);
		}
		return convertView;
	}
	
	class MsgListViewHolder{
		UserInfoLayout userInfoView;
		TextView contentView;
		TextView timeView;
	}


}
