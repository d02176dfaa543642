/*
 * Wraps an inflated list footer layout in a plain object rather than a View subclass, so callers
 * must add getView() to their own hierarchy. The constructor inflates the layout and looks up the
 * title, icon, separator and both lines once. The setters then change text, image or visibility on
 * those cached children. Hidden elements use GONE, so they also give up their space, and the
 * separator starts hidden.
 */
package com.midenix.meila.widget.header;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;

public class MoreFooterView {
	private View rootView;
	private TextView titleView;
	private ImageView iconView;
	private View bottomSepView;
	private View bottomLineView;
	private View topLineView;

	public MoreFooterView(Context ctx) {
		initViews(ctx);
	}

	public View getView() {
		return rootView;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden line leaves no gap in the footer.
	 */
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

	public void setBottomSepVisible(boolean isVisible) {
		if (isVisible) {
			bottomSepView.setVisibility(View.VISIBLE);
		} else {
			bottomSepView.setVisibility(View.GONE);
		}
	}

	private void initViews(Context ctx) {
		// With a null parent, the layout root's own layout params are not applied; the caller's
		// container decides its size.
		rootView = View.inflate(ctx, R.layout.common_list_bottom_jump_layout, null);
		titleView = (TextView) rootView.findViewById(R.id.tv_title_bottom);
		bottomSepView = rootView.findViewById(R.id.footer_bottom_dev);
		// The separator is hidden at creation and appears only after setBottomSepVisible(true).
		bottomSepView.setVisibility(View.GONE);
		bottomLineView = rootView.findViewById(R.id.view_bottom_line);
		topLineView = rootView.findViewById(R.id.first_divider);
		iconView = (ImageView) rootView.findViewById(R.id.iv_img);
	}
}
