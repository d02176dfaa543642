/*
 * Binds MineMenuItem entries into list rows with an icon, title and description. It colors the
 * first run of digits and periods in the description, and opens each item through
 * MineMenuItemClickListener on tap. Rows reuse a holder stored in the row tag. The last row shows
 * a bottom padding view instead of its bottom line.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MineMenuItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.TextViewUtils;

import java.util.List;

public class MineMenuAdapter extends MeilaBaseAdapter {
	private List<MineMenuItem> items;

	Activity activity;
	protected BitmapManager bitmapLoader;

	public MineMenuAdapter(Activity activity, List<MineMenuItem> items) {
		this.activity = activity;
		this.items = items;
		bitmapLoader = new BitmapManager();
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		MineMenuViewHolder viewHolder;
		// A convert view is reused only when it is this row layout; any other view is replaced.
		if (view == null || view.getId() != R.id.listitem_minecell_info) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.listitem_minecell_info, null);
			viewHolder = new MineMenuViewHolder();
			viewHolder.iconView = (ImageView) view.findViewById(R.id.cell_icon_iv);
			viewHolder.titleView = (TextView) view.findViewById(R.id.cell_title_tv);
			viewHolder.descView = (TextView) view.findViewById(R.id.tv_description);
			viewHolder.bottomLine = view.findViewById(R.id.cell_botton_line_v);
			viewHolder.bottomPaddingView = view.findViewById(R.id.cell_bottom_pandding_v);
			view.setTag(viewHolder);
		} else {
			viewHolder = (MineMenuViewHolder) view.getTag();
		}

		MineMenuItem item = (MineMenuItem) getItem(position);

		viewHolder.titleView.setText(item.title);
		// Clears the previous text, so a recycled row whose item has an empty desc shows nothing.
		viewHolder.descView.setText(null);

		if (!TextUtils.isEmpty(item.desc)) {
			char currChar;
			int from_pos, to_pos;
			StringBuilder sb = new StringBuilder();
			int count;
			String str_num_text;
			String str_txt = item.desc.trim();
			count = -1;
			str_num_text = "";
			// Collects the first contiguous run of digits and periods. A numeric char that does
			// not directly follow the last one collected ends the scan. For "Saved 12.5 in 3 days"
			// the run is "12.5", and the scan stops at the "3".
			for (int i = 0, l = str_txt.length(); i < l; i++) {
				currChar = str_txt.charAt(i);

				if ((currChar >= (char) 0x30 && currChar <= (char) 0x39) || currChar == (char) 0x2e) {
					if (count != i - 1 && count != -1) {
						break;
					} else {
						count = i;
					}
					sb.append(str_txt.charAt(i));
				}
			}
			str_num_text = sb.toString();

			// The colored range is the first occurrence of the run in the trimmed text: in the
			// example above, from 6 to 10.
			from_pos = str_txt.indexOf(str_num_text);
			to_pos = from_pos + str_num_text.length();
			viewHolder.descView.setText(str_txt);
			TextViewUtils.setTextColor(viewHolder.descView, from_pos, to_pos, activity.getResources().getColor(R.color.f94972));
		}

		// 如果是最后一个，显示空白bar
		if (position == getCount() - 1) {
			viewHolder.bottomPaddingView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottomPaddingView.setVisibility(View.GONE);
		}
		// The icon is loaded after the row's text and visibility are set, using a callback that
		// checks the view's tag before applying the bitmap.
		bitmapLoader.loadBitmap(viewHolder.iconView, item.icon.img4, new MineMenuImageCallback(this), null);
		// 是不是最后一个
		viewHolder.bottomLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		// 点击跳转
		view.setOnClickListener(new MineMenuItemClickListener(this, item));
		return view;
	}

	class MineMenuViewHolder {
		ImageView iconView;
		TextView titleView;
		TextView descView;
		View bottomLine;
		View bottomPaddingView;
	}

	@Override
	public boolean isNeedHeader() {
		return false;
	}

	@Override
	public boolean isNeedFooter() {
		return false;
	}

	@Override
	public View getHeaderView(View convertView) {
		return null;
	}

	@Override
	public View getFooterView(View convertView) {
		return null;
	}

}
