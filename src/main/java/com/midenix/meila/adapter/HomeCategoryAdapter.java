/*
 * Adapter for the homepage category section. It reports one row whenever a list is set, and that
 * row holds a horizontal list view fed by a fresh inner adapter over the same categories. Each
 * cell loads its category image, and taps go through CategoryItemClickListener, which reads this
 * adapter's list, activity and listener fields.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.meila.R;
import com.midenix.meila.bean.CategoryItemInHomepage;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.ViewPagerHorizontalListView;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.List;

public class HomeCategoryAdapter extends MeilaBaseAdapter
{
	 //日志前缀   
	final String logTag = getClass().getSimpleName();  
	BaseActivityGroup activity;
	List<CategoryItemInHomepage> categories;
	BitmapManager imageLoader; 
	OnCategoryTagClickListener itemClickListener;
	
	public HomeCategoryAdapter(BaseActivityGroup activity, List<CategoryItemInHomepage> list,OnCategoryTagClickListener itemClickListener, BitmapManager imageLoader)
	{
		categories = list;
		this.activity = activity;
		this.itemClickListener=itemClickListener;
		
		// Falls back to a new loader when none is given, so cells can always request images.
		if(imageLoader != null)
			this.imageLoader=imageLoader;
		else
			this.imageLoader=new BitmapManager();
	}

	@Override
	public int getCount()
	{
		// One row for any non-null list, even an empty one.
		return categories == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CategoryListHolder holder = null;
		
		// A recycled view is reused only when its id marks it as this section's layout.
		if(convertView != null && convertView.getId() == R.id.item_category_in_homepage)
		{
			holder = (CategoryListHolder) convertView.getTag();
		}
		else
		{
			holder = new CategoryListHolder();
			convertView = View.inflate(activity, R.layout.item_category_in_homepage, null);
			holder.listView = (ViewPagerHorizontalListView)convertView.findViewById(R.id.lv_category);
			
			convertView.setTag(holder);
		}	
		
		// The adapter and click listener are rebuilt on every bind, so the row always reflects the
		// current list.
		CategoryRowAdapter adapter = new CategoryRowAdapter(categories);
		holder.listView.setVisibility(View.VISIBLE);
		holder.listView.setAdapter(adapter);
		holder.listView.setOnItemClickListener(new CategoryItemClickListener(this));
		
		return convertView;
	}
	
	/**
	 * Maps a grid position to the flat list at three per row, e.g. row 2, column 1 gives index 7;
	 * an index out of range or a null list gives null.
	 */
	public CategoryItemInHomepage getItem(int row,int column){
		int index = row * 3 + column;
		return ((categories != null && index >= 0 && index < categories.size())?categories.get(index):null);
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
	
	/**
	 * Inner adapter with one cell per category; cells get no click listener of their own, since
	 * the list view's item listener handles taps.
	 */
	class CategoryRowAdapter extends BaseAdapter
	{
		private List<CategoryItemInHomepage> categories;
		
		public CategoryRowAdapter(List<CategoryItemInHomepage> list)
		{
			categories =list;
		}
		@Override
		public int getCount()
		{
			return categories == null ? 0 : categories.size();
		}

		@Override
		public Object getItem(int position)
		{
			return categories.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CategoryImageHolder holder = null;
			
			if(convertView != null && convertView.getId() == R.id.item_ranking_category_layout)
			{
				holder = (CategoryImageHolder) convertView.getTag();
			}
			else
			{
				holder = new CategoryImageHolder();
				convertView = View.inflate(activity, R.layout.item_ranking_category, null);
				holder.imageView = (LoadingImageView)convertView.findViewById(R.id.iv_category);
				convertView.setTag(holder);
			}	
			
			CategoryItemInHomepage item = categories.get(position);
			if(item != null)
			{
				// An empty image URL clears the bitmap, so a recycled cell does not show an
				// earlier image.
				if(!TextUtils.isEmpty(item.img))
				{
					imageLoader.loadBitmap(holder.imageView, item.img,null,null);
				}
				else
				{
					holder.imageView.setImageBitmap(null);
				}
			}
			
			return convertView;
		}
	}
	
	class CategoryListHolder
	{
		public ViewPagerHorizontalListView listView;
	}
	
	class CategoryImageHolder
	{
		public LoadingImageView imageView;
	}
	
	/**
	 * Receives a category tag built from a tapped entry.
	 */
	public interface OnCategoryTagClickListener
	{
		public void onCategoryTagClick(CategoryTagItem tag);
	}
}
