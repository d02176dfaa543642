/*
 * Renders trial activities as list rows with a banner, a trial count, a second count and a time
 * line. The wording of the time line depends on whether the trial has started or finished. The
 * show type set with setShowType switches the second count between page views and participants.
 * Banner loads report to TrialImageLoadListener, and setDataList stores the list without
 * notifying.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.TextViewUtils;

import java.util.List;

/**
 * 试用活动列表
 *
 */
public class TrialAdapter extends BaseAdapter{

	final String tag = getClass().getSimpleName();
	Activity activity;
	BitmapManager imageLoader;
	List<Trial> trials;
	int lastPosition = 0;
	/**
	 * Defaults to going; only prehot changes what getView shows.
	 */
	private ShowType showType = ShowType.going; 
	
	/**
	 * 显示类型 
	 **/
	public enum ShowType{
		going,//正在进行 
		prehot,//预热中
		finish//已结束
	}
	
	/**
	 * imageloader's callback, set bitmap to page
	 */
	public BitmapCoder.ImageCallback imageLoadListener = new TrialImageLoadListener(this);

	public TrialAdapter(Activity activity){
		this.activity = activity;
		imageLoader = new BitmapManager(activity);
	}

	public void setShowType(ShowType showType){
		this.showType = showType;
	}
	
	public void setDataList(List<Trial> trials){
		this.trials = trials;
	}



	public int getCount(){
		return trials != null ? trials.size() : 0;
	}

	public Object getItem(int position){
		return position;
	}

	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent){

		ViewHolder holder = null;
		if(view == null){
			holder = new ViewHolder();
			view = View.inflate(activity, R.layout.item_trial, null);
			holder.dividerView = view.findViewById(R.id.v_top_divide);
			holder.banner = (ImageView) view.findViewById(R.id.iv);
			holder.tryCountView = (TextView) view.findViewById(R.id.tv1);
			holder.viewCountView = (TextView) view.findViewById(R.id.tv2);
			holder.timeView = (TextView) view.findViewById(R.id.tv3);
			
			holder.endTag = (ImageView) view.findViewById(R.id.iv_tag_end);
			
			view.setTag(holder);
		}
		else
			holder = (ViewHolder) view.getTag();

		
		Trial t = trials.get(position);

		// The shared listener sets the bitmap only if the view's tag still matches the URL.
		imageLoader.loadBitmap(holder.banner, t.banner, imageLoadListener, null);
		
		String text;
		
		// A try_count of 99999 or more is shown as the unlimited label instead of a number.
		if(t.try_count >= 99999){
			text = "试用数：无限份";
		}else{
			text = String.format("试用数：%d 份", t.try_count);
		}
		
		holder.tryCountView.setText(text);
		
		if(!t.is_finish){
			// Only unfinished trials get an enlarged, coloured count. The start is the
			// four-character prefix length and the end drops the trailing unit, so "试用数：无限份" gives
			// 4 to 6 and "试用数：20 份" gives 4 to 7.
			TextViewUtils.setTextSize(holder.tryCountView, "试用数：".length(), text.length()-1, 1.18f);
			TextViewUtils.setTextColor(holder.tryCountView, "试用数：".length(), text.length()-1, activity.getResources().getColor(R.color.f94972));
		}
		
		// Prehot trials show page views; every other show type shows participants.
		if(showType == ShowType.prehot){
			holder.viewCountView.setText(String.format("浏览量：%d 人", t.page_view_count));
		}else{
			holder.viewCountView.setText(String.format("已参与：%d 人", t.participate_count));
		}
		
		
		// There are three cases: a started, unfinished trial counts down to its end, and an
		// unstarted, unfinished one counts down to its start. A finished trial shows the formatted
		// offline time with the end tag visible. Only the first two cases colour the time.
		if(!t.is_finish && t.is_start){
			text = "距离结束：" + t.left_time;
			holder.timeView.setText(text);
			TextViewUtils.setTextSize(holder.timeView, "距离结束：".length(), text.length(), 1.18f);
			TextViewUtils.setTextColor(holder.timeView, "距离结束：".length(), text.length(), activity.getResources().getColor(R.color.f94972));
			holder.endTag.setVisibility(View.GONE);
		}else if(!t.is_finish && !t.is_start){
			text = "距离开始：" + t.left_time;
			holder.timeView.setText(text);
			TextViewUtils.setTextSize(holder.timeView, "距离开始：".length(), text.length(), 1.18f);
			TextViewUtils.setTextColor(holder.timeView, "距离开始：".length(), text.length(), activity.getResources().getColor(R.color.f94972));
			holder.endTag.setVisibility(View.GONE);
		}else{
			text = "结束时间：" + DateUtils.getSimple(t.offline_time);
			holder.timeView.setText(text);
			TextViewUtils.setTextSize(holder.timeView, "结束时间：".length(), text.length(), 1.18f);
			holder.endTag.setVisibility(View.VISIBLE);
		}


		// Only row 0 hides the top divider, so no line sits above the first item.
		if(position == 0)
		{
			holder.dividerView.setVisibility(View.GONE);
		}
		else
		{
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	class ViewHolder{

		public View dividerView;

		public ImageView banner;
		public TextView tryCountView;
		public TextView viewCountView;
		public TextView timeView;
		
		public ImageView endTag;
	}
}
