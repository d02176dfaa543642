/*
 * Shows a grid of insert choices in a panel below the keyboard, and a result area that can replace
 * the grid. The inner adapter reads the outer list live, and grid clicks go to a listener built
 * with this view. The stored callback is kept for that listener's use.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.InsertChoseData;

import java.util.List;

public class KeyboardBottomInsertView extends RelativeLayout {

	private View contentView;
	private GridView gridView;
	private InsertAdapter adapter;
	private LinearLayout resultLayout;
	private List<InsertChoseData> choseData;
	InsertChoseCallback choseCallback;

	public interface InsertChoseCallback {
		public void choseCallBack(int position);
	}
	
	public KeyboardBottomInsertView(Context context) {
		super(context);
		initView(context);
	}

	public KeyboardBottomInsertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public KeyboardBottomInsertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public KeyboardBottomInsertView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initView(context);
	}

	private void initView(Context context){
		// The view is inflated with no parent and then added, so the root's layout parameters come
		// from addView's defaults.
		contentView = LayoutInflater.from(context).inflate(R.layout.custom_keyboard_bottom_insert_view, null);
		gridView = (GridView)contentView.findViewById(R.id.insert_gridview);
		adapter = new InsertAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new KeyboardBottomInsertItemClickListener(this));
		addView(contentView);
		resultLayout = (LinearLayout) contentView.findViewById(R.id.reply_fujian_result_layout);
	}
	
	/**
	 * Whatever the argument, this hides the grid and shows the result area.
	 */
	public void switchShowView(boolean isText){
		gridView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A null argument leaves the current content; otherwise the result area ends up holding only
	 * v.
	 */
	public void resetResultView(View v){
		if (v != null) {

			resultLayout.removeAllViews();
			resultLayout.addView(v);
		}
	}
	
	public void setChoseData(List<InsertChoseData> choseData){
		// The list is kept by reference, so later changes to it appear after the next notify.
		this.choseData = choseData;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setInsertChoseCallback(InsertChoseCallback choseCallback){
		this.choseCallback = choseCallback;
	}

	public class InsertAdapter extends BaseAdapter{
		LayoutInflater inflater;
		public InsertAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list shows no cells.
			return choseData == null ? 0 : choseData.size();
		}

		@Override
		public InsertChoseData getItem(int position) {
			// A null list or an out-of-range position returns null, and getView then leaves a
			// reused cell's old content.
			if (choseData != null && choseData.size() > position && position >= 0) {
				return choseData.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Inflated cells cache their child views in a holder kept as the view tag, so reused
			// cells skip findViewById.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.grid_view_item_inset, null);
				vh.textView =  (TextView) convertView.findViewById(R.id.insert_item_text);
				vh.imageView = (ImageView) convertView.findViewById(R.id.insert_item_image);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			InsertChoseData item = getItem(position);
			if (item != null) {
				vh.imageView.setImageResource(item.mImgResId);
				vh.textView.setText(item.mText);
			}
			
			return convertView;
		}
	}
	
	class ViewHolder{
		TextView textView;
		ImageView imageView;
	}
}
