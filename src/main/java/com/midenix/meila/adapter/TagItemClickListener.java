/*
 * Toggles one tag in the shared selection held by the enclosing WearSortTagAdapter. It restyles
 * the tapped tag view and posts message code 41 with the tag on every add or remove.
 */
package com.midenix.meila.adapter;

import android.graphics.Color;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.mass.wearmass.WearSelectTagActivity;
import com.midenix.meila.util.ToastUtil;

class TagItemClickListener implements View.OnClickListener {
    final WearSortTagAdapter.TagListAdapter adapter;
    final WearTag tag;
    final WearSortTagAdapter.TagListAdapter.TagItemHolder holder;

    TagItemClickListener(WearSortTagAdapter.TagListAdapter adapter, WearTag tag, WearSortTagAdapter.TagListAdapter.TagItemHolder holder) {
        this.adapter = adapter;
        this.tag = tag;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // isSelectedTag gives the tag's index in the list, or -1. Because that value is an int,
        // remove below drops the entry by index.
        int selectedTag = WearSelectTagActivity.isSelectedTag(adapter.outer.selectedTags, tag);
        // A null selection list leaves the tap with no effect.
        if (adapter.outer.selectedTags == null || selectedTag != -1) {
            if (adapter.outer.selectedTags != null) {
                adapter.outer.selectedTags.remove(selectedTag);
                adapter.outer.handler.sendMessage(adapter.outer.handler.obtainMessage(41, tag));
                holder.tagText.setBackgroundResource(R.drawable.corner_d8_bgtag);
                holder.tagText.setTextColor(Color.parseColor("#666666"));
            }
        } else if (adapter.outer.selectedTags.size() < 6) {
            holder.tagText.setBackgroundResource(R.drawable.corner_d8_bgcheck);
            adapter.outer.selectedTags.add(tag);
            adapter.outer.handler.sendMessage(adapter.outer.handler.obtainMessage(41, tag));
            holder.tagText.setTextColor(-1);
        } else {
            ToastUtil.displayToast(adapter.outer.activity, "标签数量不能多于6个");
        }
    }
}
