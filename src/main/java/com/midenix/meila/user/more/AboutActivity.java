/*
 * Builds an about screen as a list: a header view with an icon area, a version line and a share
 * area, then one text row per item title from MeilaConst. onCreate sets the layout and hands off
 * to loadLocalUser, which wires the header listeners, fills the list and attaches
 * AboutLayoutListener to size the icon area. It sets up the title bar last.
 */
package com.midenix.meila.user.more;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.AboutMeilaItem;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.user.SettingActivityBase;
import com.midenix.meila.util.AppUtils;

import java.util.ArrayList;

public class AboutActivity extends SettingActivityBase {
	ArrayList<AboutMeilaItem> aboutItems;
	private ListView aboutListView;
	private AboutAdapter aboutAdapter;

	// 图标区域占屏幕高度的比例
	private final float iconHeightRatio = 0.314F;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		loadLocalUser();
	}

	private class ItemViewHolder {
		TextView nameView;
	}

	/**
	 * Reads the aboutItems field on every call instead of keeping a copy, so replacing the field
	 * (as the null fallback does) is picked up on the next redraw.
	 */
	private class AboutAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return aboutItems.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			ItemViewHolder holder = null;
			if (view == null) {
				// The holder is stored in the view's tag, so recycled rows skip findViewById.
				view = getLayoutInflater().inflate(R.layout.item_about_meila, null);
				holder = new ItemViewHolder();
				holder.nameView = (TextView) view.findViewById(R.id.item_tv_about_name);
				view.setTag(holder);
			}
			else {
				holder = (ItemViewHolder) view.getTag();
			}
			holder.nameView.setText(aboutItems.get(position).title);
			return view;
		}
	}

	void loadLocalUser() {
		aboutListView = (ListView) this.findViewById(R.id.about_lv_meila);
		View head = getLayoutInflater().inflate(R.layout.view_header_about, null);
		LinearLayout iconLayout = (LinearLayout) head.findViewById(R.id.midenix_icon_layout);
		iconLayout.setOnClickListener(new AboutIconClickListener(this));
		TextView version = (TextView) head.findViewById(R.id.midenix_version);
		version.setText(getString(R.string.meila_for_android, AppUtils.getApplicationVersionName()));

		LinearLayout shareLayout = (LinearLayout) head.findViewById(R.id.more_share);
		shareLayout.setOnClickListener(new AboutShareClickListener(this));

		// The header goes in before setAdapter because ListView on older platform versions rejects
		// addHeaderView once an adapter is set. It also shifts the positions passed to the item
		// click listener by one.
		aboutListView.addHeaderView(head);
		aboutItems = MeilaConst.getConst().about_meila;
		aboutAdapter = new AboutAdapter();
		// A null list from MeilaConst is swapped for an empty one, so getCount returns 0 instead
		// of throwing.
		if (aboutItems == null) {
			aboutItems = new ArrayList<AboutMeilaItem>();
		}
		aboutListView.setAdapter(aboutAdapter);
		aboutListView.setOnItemClickListener(new AboutItemClickListener(this));
		iconLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AboutLayoutListener(this, iconLayout));
		initTitleBar();
	}

	private void initTitleBar() {
		ImageView leftView = (ImageView) this.findViewById(R.id.left_iv);
		leftView.setOnClickListener(new AboutBackClickListener(this));
		TextView titleView = (TextView) this.findViewById(R.id.title_tv);
		titleView.setText(R.string.more_about);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
