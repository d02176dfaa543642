/*
 * Forwards a tap on a comment picture to the adapter's handler as message 3, with the row position
 * and picture index as its two int arguments.
 */
package com.midenix.meila.adapter;

import android.view.View;

class CommentPicClickListener implements View.OnClickListener {
	
	final UserProductCommentAdapter adapter;
	final int position;
	final int picIndex;
	
	CommentPicClickListener(UserProductCommentAdapter adapter, int position, int picIndex){
		this.adapter = adapter;
		this.position = position;
		this.picIndex = picIndex;
	}

	@Override
	public void onClick(View v) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(3, position, picIndex));
	}

}
