/*
 * Shows UserTag icons in a list, choosing the gray or the enabled icon for each tag. It attaches a
 * UserTagClickListener to each row's item view. The tag list is set through setDatalist, and
 * getCount reports zero rows while it is null. A single UserTagImageCallback is shared by every
 * load.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.bean.UserTag;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

public class UserTagAdapter extends BaseAdapter {

	Activity activity;

	private BitmapManager bitmapLoader;

	private BitmapCoder.ImageCallback callback = new UserTagImageCallback(this);

	private List<UserTag> tags;

	public UserTagAdapter(Activity activity) {
		this.activity = activity;
		bitmapLoader = new BitmapManager(activity);
	}

	public void setDatalist(List<UserTag> tags) {
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags == null ? 0 : tags.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the UserTag; getView reads the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		UserTagViewHolder viewHolder;
		if (view == null) {
			LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// Inflates against the parent without attaching, so the parent's layout params apply
			// to the row.
			view = inflate.inflate(R.layout.item_home_tag_new, parent, false);
			viewHolder=new UserTagViewHolder();
			viewHolder.itemView = view.findViewById(R.id.item_view);
			viewHolder.tagIconView = (ImageView) view.findViewById(R.id.user_tag_iv);
			view.setTag(viewHolder);
		}else {
			viewHolder=(UserTagViewHolder)view.getTag();
		}
		final UserTag tag = tags.get(position);
		// A null tag loads no image. For an enabled tag, both the gray and the enabled icon are
		// requested on the same view, the enabled one second.
		if(tag != null){
			// 加载未选中图片
			bitmapLoader.loadBitmap(viewHolder.tagIconView, tag.icon_gray, callback, null);
			// 是否选中
			if(tag.enabled){
				// 加载已选中图片
				bitmapLoader.loadBitmap(viewHolder.tagIconView, tag.icon_enabled, callback, null);
			}
			
		}
		
		// The listener is created even when the tag is null, in which case it receives that null.
		viewHolder.itemView.setOnClickListener(new UserTagClickListener(this, tag));

		return view;
	}

	class UserTagViewHolder {
		View itemView;
		ImageView tagIconView;
	}

}
