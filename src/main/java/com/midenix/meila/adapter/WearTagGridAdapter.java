/*
 * Lays a list of wear tags out as rows of three cells under a sticky header. setDataList puts all
 * tags into one titled section and counts rows, rounding the tag count up to a multiple of three;
 * getCount returns that row count. getItem turns a row position into the list of up to three tags
 * on that row. getView binds each cell through initSortView, hides unused cells and attaches a
 * click handler to each filled cell. The position-to-section lookups work as in the date-grouped
 * adapter.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class WearTagGridAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
	private final String logTag = "WearStyleListAdapter";
	private LayoutInflater inflater;
	final Context context;
	Handler handler;
	private int defaultIcon = R.drawable.add_photo;
	/**
	 * Maps a section index to its tags; setDataList builds at most one section.
	 */
	private LinkedHashMap<Integer, ArrayList<WearTag>> sectionItems;
	private BitmapManager imageLoader;
	private int[] sectionPositions;
	private String[] sectionTitles;
	/**
	 * Counts grid rows, not tags.
	 */
	private int rowCount = 0;

	
	public WearTagGridAdapter(Context context, Handler handler) {
		this.context = context;
		imageLoader = new BitmapManager(context);
		inflater = LayoutInflater.from(context);
		sectionItems = new LinkedHashMap<Integer, ArrayList<WearTag>>();
		sectionPositions = new int[0];
		sectionTitles = new String[0];
		
		this.handler = handler;
	}
	
	public void clear() {
		sectionItems.clear();
		sectionPositions = new int[0];
		sectionTitles = new String[0];
	}
	
	public void setDataList(ArrayList<WearTag> data) {

		LinkedHashMap<String, ArrayList<WearTag>> items = new LinkedHashMap<String, ArrayList<WearTag>>();
		// All tags go under one fixed section title; null or empty input produces no section.
		if(data != null && data.size() > 0){
			items.put("款式选择", data);
		}
		
		// The old state is reset only after the new grouping is built.
		sectionItems.clear();
		sectionPositions = new int[0];
		sectionTitles = new String[0];
		
		rowCount = 0;
		int numSection = items.size();
		if (items != null && items.size() > 0) {
			ArrayList<Integer> positions = new ArrayList<Integer>(numSection);
			ArrayList<String> sects = new ArrayList<String>(numSection);
			
			rowCount = 0;
			ArrayList<WearTag> secitionDatas;
			Set<String> keySet = items.keySet();
			for (String key : keySet) {
				// Each section starts at the row count accumulated before it.
				positions.add(rowCount);
				sects.add(key);
				
				secitionDatas = items.get(key);

				if (secitionDatas != null) {
					// Rows per section are the tag count divided by three and rounded up. Example:
					// 7 tags give 7 / 3 = 2 full rows plus 1 row for the remainder, so 3 rows.
					int surplus = secitionDatas.size() % the_number_of_columns;
					
					rowCount += (secitionDatas.size() / the_number_of_columns) + (surplus == 0 ? 0: 1);
				} else {
					rowCount += 0;
				}
			}
			
			sectionPositions = new int[numSection];
			sectionTitles = new String[numSection];
			for (int i=0; i<numSection; i++) {
				sectionPositions[i] = positions.get(i);
				sectionTitles[i] = sects.get(i);
				
				// The index keys follow the key set's insertion order, which matches the position
				// and title arrays built above.
				sectionItems.put(i, items.get(sects.get(i)));
			}
		}
	}
	
	/**
	 * 列数
	 */
	private static final int the_number_of_columns = 3;

	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		// 核定栏位数
		int section = getSectionForPosition(position);
		int startPosition = getPositionForSection(section);

		ArrayList<WearTag> sectionItem = sectionItems.get(section);
		int sectionItemCount = sectionItem == null ? 0 : sectionItem.size();

		// 排列
		ArrayList<WearTag> item = new ArrayList<WearTag>(the_number_of_columns);
		// 栏位内位置
		int sectionPosition = position - startPosition;
		// The row offset times three gives the first tag index on this row. Example: row 2 covers
		// tags 6, 7 and 8, and with 7 tags the list holds only tag 6.
		int sectionItemPosition = sectionPosition * the_number_of_columns;

		for (int i = 0; i < the_number_of_columns; i++) {
			if (sectionItemPosition + i < sectionItemCount) {
				item.add(sectionItem.get(sectionItemPosition + i));
			} else {
				break;
			}
		}
		// Never null; the last row may hold fewer than three tags.
		return item;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WearTagRowHolder holder;

		// Every row uses one layout, so a recycled view keeps its cached holder.
		if (convertView == null) {
			holder = new WearTagRowHolder();
			convertView = this.inflater.inflate(R.layout.item_wear_style_list, parent, false);
			
			holder.topDivider = convertView.findViewById(R.id.wear_style_top_divide);
			holder.rowLayout = convertView.findViewById(R.id.wear_style_bg_ll);
			
			holder.parent1 = (RelativeLayout) convertView.findViewById(R.id.wear_style_item_parent_1);// 父layout
			holder.icon1 = (ImageView) convertView.findViewById(R.id.wear_style_item_icon_1);// 图标
			holder.name1 = (TextView) convertView.findViewById(R.id.wear_style_item_sort_name_1);// 文字
			
			holder.parent2 = (RelativeLayout) convertView.findViewById(R.id.wear_style_item_parent_2);// 父layout
			holder.icon2 = (ImageView) convertView.findViewById(R.id.wear_style_item_icon_2);// 图标
			holder.name2 = (TextView) convertView.findViewById(R.id.wear_style_item_sort_name_2);// 文字
			
			holder.parent3 = (RelativeLayout) convertView.findViewById(R.id.wear_style_item_parent_3);// 父layout
			holder.icon3 = (ImageView) convertView.findViewById(R.id.wear_style_item_icon_3);// 图标
			holder.name3 = (TextView) convertView.findViewById(R.id.wear_style_item_sort_name_3);// 文字
			
			holder.bottomDivider = convertView.findViewById(R.id.item_bottom_divide);
			convertView.setTag(holder);
		} else {
			holder = (WearTagRowHolder) convertView.getTag();
		}

		ArrayList<WearTag> items = (ArrayList<WearTag>) getItem(position);
		if (items != null) {
			int itemsCount = items.size();
			
			if(itemsCount >= 1){
				WearTag item1 = items.get(0);
				// initSortView may set a click listener on the cell; the listener set on the next
				// lines replaces it, because a view keeps only one click listener.
				initSortView(item1, holder.icon1, holder.name1, holder.parent1);
				holder.parent1.setVisibility(View.VISIBLE);
				holder.parent1.setOnClickListener(new WearTagClickListener(this, item1));
			}else{
				// INVISIBLE rather than GONE keeps the empty cell's space in the row.
				holder.parent1.setVisibility(View.INVISIBLE);
			}
			
			if(itemsCount >= 2){
				WearTag item2 = items.get(1);
				initSortView(item2, holder.icon2, holder.name2, holder.parent2);
				holder.parent2.setVisibility(View.VISIBLE);
				holder.parent2.setOnClickListener(new WearTagShowListener(this, item2));
			}else{
				holder.parent2.setVisibility(View.INVISIBLE);
			}
			

			if(itemsCount >= 3){
				WearTag item3 = items.get(2);
				initSortView(item3, holder.icon3, holder.name3, holder.parent3);
				holder.parent3.setVisibility(View.VISIBLE);
				holder.parent3.setOnClickListener(new WearSelectedTagShowListener(this, item3));
			}else{
				holder.parent3.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Binds image and title on every call, so a recycled cell shows this tag; the click is bound
	 * only when the slug is non-empty.
	 */
	public void initSortView(WearTag vendor, ImageView sortLogo, TextView sortName, RelativeLayout sortGroup){
		imageLoader.loadBitmap(sortLogo, vendor.img, imageListener, null);
		sortName.setText(vendor.title);
		if(!TextUtils.isEmpty(vendor.slug)){
			sortGroup.setOnClickListener(new WearTagMessageListener(this, vendor));
		}
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_wear_home_list_null__header, parent, false);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The section index serves as the header id; with a single section every row shares one
		// header.
		return getSectionForPosition(position);
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Clamps the section index to the valid range before reading its start row.
		if (section >= sectionPositions.length) {
			section = sectionPositions.length -1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the last section whose start row is at or before the position; positions past
		// the last start fall in the last section.
		for (int i=0; i<sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	// 样式选择栏
	class WearTagRowHolder {
		View topDivider;
		View rowLayout;
		
		RelativeLayout parent1;// 父layout
		ImageView icon1;// 图标
		TextView name1;// 文字
		
		RelativeLayout parent2;// 父layout
		ImageView icon2;// 图标
		TextView name2;// 文字
		
		RelativeLayout parent3;// 父layout
		ImageView icon3;// 图标
		TextView name3;// 文字
		
		View bottomDivider;
	}
	
	/**
	 * One callback is shared by every tag image load of this adapter.
	 */
	public BitmapCoder.ImageCallback imageListener = new WearTagImageListener(this);

}
