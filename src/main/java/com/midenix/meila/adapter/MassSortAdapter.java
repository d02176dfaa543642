/*
 * Lists group categories, each shown as a name and an icon whose selected state follows
 * MassSort.isSelected. A tap anywhere on a row posts its position to the handler through
 * MassSortClickListener. The list is set after construction, so the adapter shows nothing until
 * setDataList is called.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassSort;

import java.util.List;

/**
 * 小组分类适配器
 */
public class MassSortAdapter extends BaseAdapter
{
	private Context context;
	private List<MassSort> sorts;
	Handler handler;
	
	private final String simpleName = getClass().getSimpleName();
	public MassSortAdapter(Context context,Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}
	
	public void setDataList(List<MassSort> massSorts)
	{
		// Stores the list by reference without copying. A null list is allowed and gives a count
		// of 0.
		this.sorts =  massSorts;
	}
	
	@Override
	public int getCount()
	{
		return sorts != null ? sorts.size() : 0;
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
		MassSortHolder h;
		if (convertView == null)
		{
			h = new MassSortHolder();
			convertView = View.inflate(context, R.layout.item_mass_sort, null);
			h.iconIv = (ImageView) convertView.findViewById(R.id.ic_sharp_left);
			h.nameTv = (TextView) convertView.findViewById(R.id.tv_sort_name);
			convertView.setTag(h);
		}
		else
		{
			h = (MassSortHolder) convertView.getTag();
		}

		MassSort sort = sorts.get(position);
		if (sort != null)
		{
			h.nameTv.setText(sort.name);
			// Name and icon take the same selected flag, so they change state together.
			h.nameTv.setSelected(sort.isSelected);
			h.iconIv.setSelected(sort.isSelected);
		}
		// 整体设置点击事件
		convertView.setOnClickListener(new MassSortClickListener(this, position));
		return convertView;
	}

	class MassSortHolder
	{
		public TextView nameTv;
		public ImageView iconIv;
	}
}
