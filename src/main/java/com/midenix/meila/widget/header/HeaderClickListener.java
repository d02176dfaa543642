/*
 * Forwards clicks on a SectionHeaderView's right image to that header's callback, ignoring other
 * view ids and clicks made while no callback is set.
 */
package com.midenix.meila.widget.header;

import android.view.View;

import com.midenix.meila.R;

class HeaderClickListener implements View.OnClickListener {
	final SectionHeaderView header;

	HeaderClickListener(SectionHeaderView header) {
		this.header = header;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_right_img:
			if (header.clickCallback != null) {
				header.clickCallback.onClickIcon();
			}
			break;
		}
	}
}
