package com.midenix.meila.product;

import android.os.Message;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchType;
import com.midenix.meila.bean.ServerResult;

/**
 * Loads the hot product keywords and hands them to the screen's data handler; nothing is sent
 * when the load fails.
 */
class LoadKeywordsThread extends Thread {
	/** As many as the screen has keyword slots. */
	static final int KEYWORD_COUNT = 10;

	final InputSearchActivity activity;

	LoadKeywordsThread(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This runs off the main thread. Only the activity's handler touches the views.
		ServerResult result = ServerApi.getSearchHotWords(SearchType.MakeupSearch, KEYWORD_COUNT);
		// ret 0 means success. On failure or no data no message goes out, so the current keywords
		// stay.
		if (result != null && result.ret == 0 && result.obj != null) {
			Message msg = activity.dataHandler.obtainMessage();
			msg.obj = result.obj;
			activity.dataHandler.sendMessage(msg);
		}
	}
}
