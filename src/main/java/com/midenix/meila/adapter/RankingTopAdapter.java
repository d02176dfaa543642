/*
 * Adapter for the single header row at the top of a ranking page. The row shows up to two custom
 * ranking images side by side, each half the screen width less a margin. Below them is a text line
 * with the product count, styled with bold and colored spans. setData and setmMeilaWares supply
 * the state that getView reads. Each image gets a RankingItemClickListener, which reaches back
 * into the adapter for its activity.
 */
package com.midenix.meila.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.RankingItem;
import com.midenix.meila.bean.RankingTop;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.load.LoadingImageView;

public class RankingTopAdapter extends MeilaBaseAdapter {

	/**
	 * Package-private so RankingItemClickListener can use it to launch jumps.
	 */
	BaseActivityGroup activity;
	
	private BitmapManager imageLoader;
	/**
	 * A value of zero or below clears the count text instead of formatting it.
	 */
	public int productCount;
	/**
	 * Created per adapter but not used by any code in this file; images load through
	 * LoadingImageView.loadImage.
	 */
	BitmapCoder.ImageCallback imageLoadListener = new RankingTopLoadListener(this);
	public RankingTopAdapter(BaseActivityGroup activity,BitmapManager imageLoader)
	{
		this.activity = activity;
		// A shared loader from the caller is reused; otherwise the adapter builds its own.
		if(imageLoader != null)
		{
			this.imageLoader = imageLoader;
		}
		else
		{
			this.imageLoader = new BitmapManager();
		}
	}
	private RankingTop rankingTop;
	
	public void setData(RankingTop rankingTop) {
		this.rankingTop = rankingTop;
	}
	public void setmMeilaWares(int mMeilaWares) {
		this.productCount = mMeilaWares;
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

	@Override
	public int getCount() {
		// The adapter has exactly one row once data is set, and none while rankingTop is null.
		return rankingTop == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingTopViewHolder holder;
		// A convertView from a different layout has a different id and holder type, so it is
		// discarded and item_ranking_top is inflated afresh.
		if(convertView != null && convertView.getId() == R.id.item_ranking_top)
		{
			holder = (RankingTopViewHolder) convertView.getTag();
		}
		else
		{
			convertView = View.inflate(activity, R.layout.item_ranking_top, null);
			holder = new RankingTopViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_custom_layout);
			holder.leftImage = (LoadingImageView) convertView.findViewById(R.id.iv_custom_left);
			holder.rightImage = (LoadingImageView) convertView.findViewById(R.id.iv_custom_right);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_mbuy_intr);
			convertView.setTag(holder);
		}
		// With null data the image section is left as the recycled view had it, and only the count
		// text below is updated.
		if(rankingTop != null){
			if(rankingTop.custom != null && rankingTop.custom.size() > 0){
				holder.layout.setVisibility(View.VISIBLE);
				setHalfScreenWidth(holder.leftImage);
				setHalfScreenWidth(holder.rightImage);
				// With one item the right slot stays INVISIBLE rather than GONE, so the left image
				// keeps its half-width place. With two or more items only the first two are shown.
				if(rankingTop.custom.size() == 1){
					holder.leftImage.setVisibility(View.VISIBLE);
					holder.rightImage.setVisibility(View.INVISIBLE);
					bindItem(holder.leftImage , rankingTop.custom.get(0) , false);	
				} else if(rankingTop.custom.size() >= 2){
					holder.leftImage.setVisibility(View.VISIBLE);
					bindItem(holder.leftImage , rankingTop.custom.get(0) , false);
					holder.rightImage.setVisibility(View.VISIBLE);
					bindItem(holder.rightImage , rankingTop.custom.get(1) , true);
				}
			} else {
				holder.layout.setVisibility(View.GONE);
			}
		}
		if (productCount>0){
			// The count string is computed again below as countStr; both calls must give the same
			// text for the span ranges to line up.
			String text=String.format(activity.getString(R.string.product_count_in_meila), ToastUtil.getStanCountStr(productCount));
			SpannableStringBuilder style=new SpannableStringBuilder(text);
			StyleSpan bss=new StyleSpan(android.graphics.Typeface.BOLD);
			StyleSpan bss2=new StyleSpan(android.graphics.Typeface.BOLD);
			String countStr=ToastUtil.getStanCountStr(productCount);
			// This assumes the formatted string starts with the count. For example, a count text
			// of length 4 gets color and bold on characters 0 to 3.
			style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black_90)), 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// The second styled range is two characters fixed at 8 to 6 from the end. For a
			// 30-character text that is indices 22 and 23. The text must therefore be at least 8
			// characters long, and the resource's tail must keep that shape.
			style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black_90)), text.length()-8, text.length()-6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(bss2,0,countStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(bss,text.length()-8,text.length()-6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.countText.setText(style);
		}else{
			holder.countText.setText("");
		}
		return convertView;
	}

	private void setHalfScreenWidth(LoadingImageView imageView) {
		// Splits the screen width minus a fixed margin into two equal columns. For example, a
		// 1080-pixel screen with a 60-pixel margin gives 510 pixels per image; integer division
		// drops any odd pixel.
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();
		int w2 = activity.getResources().getDimensionPixelSize(R.dimen.px_78_w750); 
		int w4 = (w - w2)/2;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w4, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(p);
	}

	/**
	 * 榜单顶部自定义数据
	 */
	private void bindItem(LoadingImageView lir , RankingItem item , boolean isRight){
		// Repeats the half-width calculation from setHalfScreenWidth. ViewUtils.setWH receives
		// that width together with the image's own width and height.
		int winW = activity.getWindowManager().getDefaultDisplay().getWidth();
		if(item != null) {
			int imgPadding = activity.getResources().getDimensionPixelSize(R.dimen.px_78_w750);
			int w4 = (winW-imgPadding)/2;
			// An item with no img3 URL hides its slot but still gets a click listener below.
			if(item.img != null && !TextUtils.isEmpty(item.img.img3)) {		
				ViewUtils.setWH(lir, item.img.img3_width, item.img.img3_height, w4);
				lir.loadImage(item.img.img3);
			} else {
				lir.setVisibility(View.INVISIBLE);
			}
			// A fresh listener is attached on every bind, replacing the previous one on a recycled
			// view.
			lir.setOnClickListener(new RankingItemClickListener(this, item));
		}
	}

	class RankingTopViewHolder {
		//榜单自定义
		LinearLayout layout;
		LoadingImageView leftImage , rightImage;
		//产品数量
		TextView countText;
	}
}
