/*
 * Forwards a list row tap to a DialogInterface.OnClickListener as (dialog, position), closing the
 * dialog first.
 */
package com.midenix.meila.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

class ListAlertItemClickListener implements AdapterView.OnItemClickListener {
	final ListAlertDialog dialog;
	final DialogInterface.OnClickListener listener;
	ListAlertItemClickListener(ListAlertDialog dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// With no listener a row tap does nothing, not even closing the dialog.
		if(listener != null){
			dialog.dismiss();
			listener.onClick(dialog, position);
		}
	}
}
