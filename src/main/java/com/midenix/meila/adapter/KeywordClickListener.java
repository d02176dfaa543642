/*
 * Click handler for a keyword inside a classification block. It copies the keyword's title, jump
 * target, colour and tag id into a new ProductTagItem, logs a statistics event chosen by the
 * keyword's type, and opens the product list for that item. ProductClassifyAdapter.bindKeywords
 * fills in the keyword type and parent id beforehand.
 */
package com.midenix.meila.adapter;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.bean.ProductTagItem;
import com.midenix.meila.mbuy.MProductListActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.MeilaHotSearchLayout;

class KeywordClickListener implements MeilaHotSearchLayout.OnKeywordClickListener {
	final ProductClassifyAdapter	adapter;

	KeywordClickListener(ProductClassifyAdapter adapter) {
		this.adapter = adapter;
	}

	public void onKeywordClick(KeyWords keyWord) {
		ProductTagItem item = new ProductTagItem();
		item.title = keyWord.name;
		item.jump_data = keyWord.jump_data;
		item.jump_label = keyWord.jump_label;
		item.tag_color = keyWord.text_color;
		item.tag_id = keyWord.tag_id;
		try {
			// Type 2 logs the parent block id together with the keyword; type 3 logs only the
			// keyword; any other type logs nothing. The keyword value is tag_id when positive,
			// otherwise jump_data, so tag_id 0 with jump_data "x" logs "x".
			if (keyWord.type == 2) {
				StatFunctions.log_click_classificationofwares_labeldetail(
						new StringBuilder().append(keyWord.tagsId).toString(), (item.tag_id > 0) ? new StringBuilder()
								.append(item.tag_id).toString() : item.jump_data);
			} else if (keyWord.type == 3) {
				StatFunctions.log_click_classificationofwares_lowlabel((item.tag_id > 0) ? new StringBuilder()
						.append(item.tag_id).toString() : item.jump_data);
			}
		} catch (Exception e) {
			LogUtil.d("MProductClassifyAdapter", e.getMessage());
		}
		// Navigation runs even when logging threw, because the catch above only logs the message.
		this.adapter.activity.startActivity(MProductListActivity.getStartActIntent(this.adapter.activity, item));
	}
}
