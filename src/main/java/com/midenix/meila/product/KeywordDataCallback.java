package com.midenix.meila.product;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.KeyWords;

import java.util.List;

/**
 * Takes the hot keywords that LoadKeywordsThread loaded and fills the keyword slots.
 */
class KeywordDataCallback implements Handler.Callback {
	final InputSearchActivity activity;

	KeywordDataCallback(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The list is cleared first, so a message without a list leaves the slots empty instead of
		// holding old keywords.
		activity.keyWordList.clear();
		if (msg.obj instanceof List)
			activity.keyWordList.addAll((List<KeyWords>) msg.obj);
		activity.bindTopics();
		return true;
	}
}
