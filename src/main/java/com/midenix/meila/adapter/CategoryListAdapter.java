/*
 * List adapter that shows a whole category list as one row holding a grid. The outer getView
 * places a grid view and gives it a fresh inner grid adapter over the same list. Each grid cell
 * loads its image and gets a click handler that reports back through this adapter's item callback.
 * An optional header row shows a title, and pixel sizes for the header and the grid images are
 * read once from resources in the constructor.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.bean.CategoryTree;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.WrapContentHeightGridView;

import java.util.List;

public class CategoryListAdapter extends MeilaBaseAdapter
{
	 //日志前缀   
	public final String logTag = getClass().getSimpleName();  
	private Activity activity;
	private List<CategoryTree> categories;
	/**
	 * Package-private so the grid cells' click handler can reach it; when it is null, clicks are
	 * only logged.
	 */
	OnCategoryItemClickListener itemCallback;
	private BitmapManager imageLoader;
	private boolean needHeader = false;
	private String headerTitle;
	/**
	 * Sizes in pixels; a value of 0 leaves the layout's own size in place.
	 */
	private int headerTitleHeight;
	private int gridItemHeight;
	private int gridItemWidth;
	
	public CategoryListAdapter(Activity activity, List<CategoryTree> list, BitmapManager imageLoader)
	{
		this.activity = activity;
		this.categories = list;
		this.headerTitleHeight= activity.getResources().getDimensionPixelOffset(R.dimen.px_114_w750);
		this.gridItemHeight= activity.getResources().getDimensionPixelOffset(R.dimen.px_180_w750);
		this.gridItemWidth= activity.getResources().getDimensionPixelOffset(R.dimen.px_132_w750);
		
		this.imageLoader = imageLoader;
	}
	
	public void setItemCallback(OnCategoryItemClickListener itemCallback)
	{
		this.itemCallback = itemCallback;
	}
	public void setHeaderTitle(String headerTitle)
	{
		this.headerTitle = headerTitle;
	}

	public void setIsNeedHeader(boolean need)
	{
		needHeader = need;
	}
	
	@Override
	public boolean isNeedHeader()
	{
		return needHeader;
	}

	@Override
	public boolean isNeedFooter()
	{		
		return false;
	}

	@Override
	public View getHeaderView(View convertView)
	{
		// A recycled view is reused only when its id marks it as a header layout; any other view
		// is replaced by a new inflation.
		if(convertView == null || !(convertView.getId() == R.id.common_list_header_layout))
		{
			convertView = View.inflate(activity, R.layout.common_list_header_layout, null);
		}
		
		convertView.setBackgroundColor(activity.getResources().getColor(R.color.f5f5f5));
		LinearLayout ll_root_layout = (LinearLayout)convertView.findViewById(R.id.ll_title_layout);
		ViewGroup.LayoutParams params = ll_root_layout.getLayoutParams();
		if(headerTitleHeight != 0)
		{
			params.height = headerTitleHeight;
			ll_root_layout.setLayoutParams(params);
		}
		
		TextView title = (TextView)convertView.findViewById(R.id.tv_title1);
		// An empty or null title hides the whole title bar rather than showing a blank one.
		if(!TextUtils.isEmpty(headerTitle))
		{
			ll_root_layout.setVisibility(View.VISIBLE);
			TextHelper.setText(title, headerTitle,this.activity);	
		}
		else
			ll_root_layout.setVisibility(View.GONE);
		
		return convertView;
	}

	@Override
	public View getFooterView(View convertView)
	{
		return null;
	}

	@Override
	public int getCount()
	{
		// Exactly one row, the grid, whenever a list is set, even an empty one; a null list gives
		// no rows.
		return (categories == null) ? 0: 1;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CategoryGridHolder holder=null;
		
		// A recycled view is reused only when its id marks it as a grid row, so a view of another
		// kind is never cast to a grid holder.
		if(convertView!= null && convertView.getId() == R.id.item_category_list_layout)
			holder = (CategoryGridHolder)convertView.getTag();
		else
		{
			convertView = View.inflate(activity, R.layout.item_category_list_layout, null);
			holder = new CategoryGridHolder();
			holder.gridView = (WrapContentHeightGridView)convertView.findViewById(R.id.gv_category_list);
			// A colour value of 0 is fully transparent, so tapped cells show no highlight.
			holder.gridView.setSelector(new ColorDrawable(0x000000));
			convertView.setTag(holder);
		}
		
		
		// A new grid adapter is built on every call, so list changes show whenever the row is
		// redrawn.
		CategoryGridAdapter adapter = new CategoryGridAdapter(categories);
		holder.gridView.setAdapter(adapter);
		
		return convertView;
	}

	/**
	 * Inner adapter with one cell per category node; it holds the same list reference as the outer
	 * adapter.
	 */
	class CategoryGridAdapter extends BaseAdapter
	{
		// enclosing adapter, reachable from the click handler
		final CategoryListAdapter outer = CategoryListAdapter.this;
		private List<CategoryTree> categories;
		
		public CategoryGridAdapter(List<CategoryTree> list)
		{
			categories = list;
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
				holder.imageView = (ImageView)convertView.findViewById(R.id.iv_category);
				convertView.setTag(holder);
			}	
			
			// The cell image size is forced only when both dimensions are known.
			if(gridItemHeight != 0 && gridItemWidth != 0)
			{
				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				params.height = gridItemHeight;
				params.width = gridItemWidth;
				holder.imageView.setLayoutParams(params);
			}
			
			CategoryTree item = categories.get(position);
			if(item != null)
			{
				// With no image URL the bitmap is cleared, so a recycled cell does not keep an
				// earlier category's image; with no loader, nothing is set.
				if(!TextUtils.isEmpty(item.i))
				{
					if(imageLoader!=null)
						imageLoader.loadBitmap(holder.imageView,item.i,null,null);
				}
				else
				{
					holder.imageView.setImageBitmap(null);
				}
				
				// A new handler on each bind ties this cell to the node now at its position.
				convertView.setOnClickListener(new CategoryItemClickHandler(this, item));
			}
			
			return convertView;
		}
	}
	
	class CategoryGridHolder
	{
		WrapContentHeightGridView gridView;
	}
	
	class CategoryImageHolder
	{
		public ImageView imageView;
	}
	
	/**
	 * Receives the tag built when a grid cell is tapped.
	 */
	public interface OnCategoryItemClickListener
	{
		public void onCategoryItemClick(CategoryTagItem tag);
	}
}
