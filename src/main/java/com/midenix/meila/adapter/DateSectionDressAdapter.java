/*
 * Feeds a sticky-header list with dress items grouped into runs that share a month-day date, and
 * lays each section out in two alternating columns. setDataList builds the state that every other
 * method reads: each section's first flat position, its date title, its items keyed by section
 * index, and the total item count. getItem, isLeft, isDateFirstItem and getHeaderId map a flat
 * position back to a section through getSectionForPosition and getPositionForSection. getView
 * picks the left or right layout, shows the date block only on a section's first item, sizes the
 * picture to its aspect ratio, and wires clicks to the topic and user screens.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.DressItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DateSectionDressAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
	
	FragmentActivity activity;
	private Handler handler;
	/**
	 * Maps a section index to that section's items, in the order the sections were built.
	 */
	private LinkedHashMap<Integer, ArrayList<DressItem>> sectionItems;
	private BitmapManager imageLoader;
	/**
	 * Holds the flat position where each section begins, in ascending order; getSectionForPosition
	 * depends on that order.
	 */
	private int[] sectionPositions;
	private String[] sectionTitles;
	private int itemCount = 0;
	/**
	 * Half the display width in pixels, read once at construction; getView subtracts a spacing
	 * dimension from it to get the picture width.
	 */
	private int halfScreenWidth;
	
	@SuppressWarnings("deprecation")
	public DateSectionDressAdapter(FragmentActivity context, Handler handler) {
		activity = context;
		this.handler = handler;
		imageLoader = new BitmapManager(context);
		sectionItems = new LinkedHashMap<Integer, ArrayList<DressItem>>();
		sectionPositions = new int[0];
		sectionTitles = new String[0];
		halfScreenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
	}
	
	public void clear() {
		sectionItems.clear();
		sectionPositions = new int[0];
		sectionTitles = new String[0];
	}
	
	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public DressItem getItem(int position) {
		//核定栏位数
		int section = getSectionForPosition(position);
		// This is the flat position of the section's first item; subtracting it gives the index
		// inside the section.
		int startPosition = getPositionForSection(section);
		
		ArrayList<DressItem> sectionItem = sectionItems.get(section);
		int sectionItemCount = sectionItem == null ? 0: sectionItem.size();
		
		//栏位内位置
		int sectionPosition = position - startPosition;
		// Returns null when the section has no list or the offset runs past the end of the
		// section.
		return (sectionItem != null && sectionPosition < sectionItemCount) ? sectionItem.get(sectionPosition) : null;
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}
	
	/**
	 * Input must already be ordered by date: items are grouped only while consecutive items share
	 * the same month-day string, so a date that recurs after a different one starts a new section.
	 */
	public void setDataList(List<DressItem> datas) {

		// Sections in the order their runs were seen; a date that recurs later gets a section of
		// its own.
		ArrayList<ArrayList<DressItem>> items = new ArrayList<ArrayList<DressItem>>();
		if(datas != null)
		{
			ArrayList<DressItem> sections = null;
			String datetempString = null;
			for(DressItem temp : datas){
				// Grouping uses only the month-day string, so the same day in different years
				// matches when consecutive.
				String datecurrentString = DateUtils.getMonthDay(temp.create_date);
				// A new run opens at the first item and at each change of date.
				if(sections == null || !datetempString.equals(datecurrentString)){
					sections = new ArrayList<DressItem>();
					items.add(sections);
					datetempString = datecurrentString;
				}
				sections.add(temp);
			}
		}
		// The old state is reset only after the new grouping is built. With null or empty input
		// every array stays empty and itemCount is zero.
		sectionItems.clear();
		sectionPositions = new int[0];
		sectionTitles = new String[0];
		itemCount = 0;
		
		int numSection = items.size();
		if(numSection > 0) {
			sectionPositions = new int[numSection];
			sectionTitles = new String[numSection];
			// Section starts grow in the same order the dates were seen. Example: groups of sizes
			// 3, 2 and 4 give starts 0, 3, 5 and itemCount 9.
			for (int i=0; i<numSection; i++) {
				ArrayList<DressItem> sectionItem = items.get(i);
				sectionPositions[i] = itemCount;
				sectionTitles[i] = DateUtils.getMonthDay(sectionItem.get(0).create_date);
				itemCount += sectionItem.size();
				
				sectionItems.put(i, sectionItem);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DateItemHolder holder;

		// Even offsets inside a section use the left layout, and so does the section's first item;
		// odd offsets use the right layout. Example: in a section that starts at 3, positions 3
		// and 5 go left and position 4 goes right.
		if (isLeft(position) || isDateFirstItem(position)) {
			// A recycled view is reused only when its id equals the left layout's id; otherwise a
			// fresh left view is inflated and its holder is built.
			if (convertView == null || convertView.getId() != R.layout.item_wear_mass_list_left) {
				convertView = View.inflate(activity, R.layout.item_wear_mass_list_left, null);
				holder = new DateItemHolder();
				holder.picView = (ImageView) convertView.findViewById(R.id.wear_pic_iv);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_user_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.userInfoLayout = (RelativeLayout) convertView.findViewById(R.id.user_info);
				// rl_date_info
				holder.dateInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_date_info);
				holder.dayView = (TextView) convertView.findViewById(R.id.tv_day);
				holder.weekView = (TextView) convertView.findViewById(R.id.tv_week);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
				
				convertView.setTag(holder);
			} else {
				holder = (DateItemHolder) convertView.getTag();
			}
			// The date block is hidden first so that a reused left view does not keep another
			// section's date; it is shown again below for the first item.
			holder.dateInfoLayout.setVisibility(View.GONE);
		} else {
			if (convertView == null || convertView.getId() != R.layout.item_wear_mass_list_right) {
				convertView = View.inflate(activity, R.layout.item_wear_mass_list_right, null);
				holder = new DateItemHolder();
				holder.picView = (ImageView) convertView.findViewById(R.id.wear_pic_iv);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_user_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.userInfoLayout = (RelativeLayout) convertView.findViewById(R.id.user_info);
				convertView.setTag(holder);
			} else {
				holder = (DateItemHolder) convertView.getTag();
			}
		}
		
		DressItem item = getItem(position);
		if (item != null) {
			if (isDateFirstItem(position)) {
				holder.dateInfoLayout.setVisibility(View.VISIBLE);
				String day = DateUtils.getDayOfMonth(item.create_date);
				if (!TextUtils.isEmpty(day)) {
					// Single-digit days are padded to two characters, so "7" becomes "07". An
					// empty day leaves the earlier text in place.
					if (day.length() > 1) {
						holder.dayView.setText(day);
					} else {
						holder.dayView.setText("0" + day);
					}
				}
				holder.weekView.setText(DateUtils.getWeek(item.create_date));
				holder.dateView.setText(DateUtils.getYearMonth(item.create_date));
			}
			
			holder.titleView.setText(item.title);
			if (item.user != null) {
				holder.nameView.setText(item.user.nickname);
				imageLoader.loadBitmap(holder.avatarView, item.user.avatar, imageListener, null);
				// The user-area click is attached only when the item has a user.
				holder.userInfoLayout.setOnClickListener(new DateUserClickListener(this, item));
			}
		}
		
		imageLoader.loadBitmap(holder.picView, item.img, imageListener, null);
		holder.picView.setOnClickListener(new DateTopicClickListener(this, item));
		
		int space = activity.getResources().getDimensionPixelSize(R.dimen.px_33);
		// The picture width is half the screen minus the spacing. The height keeps the image's
		// aspect ratio in integer pixels: a width of 500 and an 800x1200 image give 1200*500/800 =
		// 750. A stored width that isn't positive gives height 0 instead of a division by zero.
		int wWidth = halfScreenWidth - space;
		int height;
		if (item.img_width > 0) {
			height = item.img_height * wWidth / item.img_width;
		} else {
			height = 0;
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wWidth, height);
		holder.picView.setLayoutParams(params);
		
		// Each call creates fresh listeners bound to this position's item, which replace any
		// listeners left on a recycled view.
		convertView.setOnClickListener(new DateItemClickListener(this, item));
		
		return convertView;
	}
	
	/**
	 * True when the position is the first one of its section, which decides whether the date block
	 * is shown.
	 */
	public boolean isDateFirstItem(int position) {
		int section = getSectionForPosition(position);
		int startPosition = getPositionForSection(section);
		return position == startPosition;
	}
	
	/**
	 * Uses the parity of the offset inside the section, not of the flat position, so every section
	 * starts again in the left column.
	 */
	public boolean isLeft(int position) {
		int section = getSectionForPosition(position);
		int startPosition = getPositionForSection(section);
		int offPosition = position - startPosition;
		if (offPosition % 2 == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section index out of range is clamped to the first or last section.
		if (section >= sectionPositions.length) {
			section = sectionPositions.length -1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Scans for the first section that starts after the position; the section before it holds
		// the position. Example: with starts 0, 3 and 5, position 4 maps to section 1 and position
		// 9 maps to section 2.
		for (int i=0; i<sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Every header uses the same layout and binds no content; the header id is what keeps
			// sections apart.
			convertView = View.inflate(activity, R.layout.item_wear_home_list_null__header, null);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The section index serves as the header id, so items of one date share a header.
		return getSectionForPosition(position);
	}

	/**
	 * View references cached in a row's tag; the date fields are filled only for left-layout rows.
	 */
	class DateItemHolder {
		ImageView picView;
		ImageView avatarView;
		TextView nameView;
		TextView titleView;
		RelativeLayout userInfoLayout;
		RelativeLayout dateInfoLayout;
		TextView dayView;
		TextView weekView;
		TextView dateView;
	}
	
	/**
	 * One callback is shared by every image load of this adapter.
	 */
	private BitmapCoder.ImageCallback imageListener = new DateSectionImageListener(this);
}
