/*
 * Builds a list section header from an inflated layout, with setters for its title, right image,
 * and the visibility of its lines and top separator. Clicks on the right image go through a
 * HeaderClickListener that holds this header and reads clickCallback only at click time. Because
 * of that, the callback can be set or replaced at any point after construction without reattaching
 * anything.
 */
package com.midenix.meila.widget.header;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;

public class SectionHeaderView {
	private View rootView;
	private TextView titleView;
	private ImageView rightImgView;
	private View bottomLineView;
	private View topLineView;
	private View topSepView;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it; it is package-private so HeaderClickListener can reach the header.
	 */
	View.OnClickListener clickListener = new HeaderClickListener(this);

	/**
	 * Stays null until setOnClickCallback is called, and clicks on the image do nothing while it
	 * is null.
	 */
	TitleBarClickListener clickCallback;

	public interface TitleBarClickListener {
		/**
		 * 图片被单击事件回调
		 */
		public void onClickIcon();
	}
	public SectionHeaderView(Context ctx) {
		initViews(ctx);
	}

	public View getView() {
		return rootView;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setRightImg(int resId) {
		rightImgView.setImageResource(resId);
	}
	
	/**
	 * 设置上部分间隔线的可见性
	 */
	public void setTopSepVisible(boolean isVisible) {
		if (isVisible) {
			topSepView.setVisibility(View.VISIBLE);
		} else {
			topSepView.setVisibility(View.GONE);
		}
	}

	public void setTopLineVisible(boolean isVisible) {
		if (isVisible) {
			topLineView.setVisibility(View.VISIBLE);
		} else {
			topLineView.setVisibility(View.GONE);
		}

	}

	public void setBottomLineVisible(boolean isVisible) {
		if (isVisible) {
			bottomLineView.setVisibility(View.VISIBLE);
		} else {
			bottomLineView.setVisibility(View.GONE);
		}
	}

	/**
	 * A GONE image also stops receiving clicks, so hiding it disables the callback as well.
	 */
	public void setRightImgVisible(boolean isVisible) {
		if (isVisible) {
			rightImgView.setVisibility(View.VISIBLE);
		} else {
			rightImgView.setVisibility(View.GONE);
		}
	}

	private void initViews(Context ctx) {
		rootView = View.inflate(ctx, R.layout.common_header_view, null);
		titleView = (TextView) rootView.findViewById(R.id.tv_title1);
		bottomLineView = rootView.findViewById(R.id.view_bottom_line);
		rightImgView = (ImageView) rootView.findViewById(R.id.iv_right_img);
		topLineView = rootView.findViewById(R.id.view_top_line);
		topSepView = rootView.findViewById(R.id.header_top_dev);
		// The listener is attached once here, and later callback changes need no reattachment.
		rightImgView.setOnClickListener(clickListener);
	}
	
	public void setOnClickCallback(TitleBarClickListener clickCallback) {
		this.clickCallback = clickCallback;
	}	
}
