/*
 * Asks the user to confirm downloading the tapped More Apps row, then passes its list index to
 * MoreAppDialogCallback.
 */
package com.midenix.meila.user.more;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.R;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class MoreAppItemClickListener implements AdapterView.OnItemClickListener {
	final MoreAppActivity activity;

	MoreAppItemClickListener(MoreAppActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are subtracted so the index lines up with apps. For example, one header and
		// position 4 give index 3.
		int index = position - activity.listView.getHeaderViewsCount();
		final int idx = index;
		UnifyDialogData data = new UnifyDialogData();
		data.isHighLight = false;
		data.title = "确定下载该应用吗？";
		data.okString = "确认";
		data.cancelString = "取消";
		UnifyPopupDialog dialog = new UnifyPopupDialog(activity.currentActivity, data, R.style.UnifyDialog);
		// The callback reads apps at idx only when the user confirms, so nothing is fetched when
		// the dialog opens.
		dialog.setCallBack(new MoreAppDialogCallback(this, idx));
		dialog.show();
	}
}
