/*
 * Forwards a click to AddressManageAdapter's action listener as onEdit for the position captured
 * at construction, and does nothing while that listener is null.
 */
package com.midenix.meila.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener{
	final AddressManageAdapter adapter;
	final int position;
	EditClickListener(AddressManageAdapter a, int p){
		adapter=a;
		position=p;
	}
	@Override
	public void onClick(View v) {
		if(adapter.actionListener!=null){
			adapter.actionListener.onEdit(position);
		}
	}}
