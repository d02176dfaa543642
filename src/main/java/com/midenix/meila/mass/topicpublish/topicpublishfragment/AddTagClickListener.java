/*
 * Opens the product-label picker with request code 1004 while fewer than six tags are held, and
 * otherwise shows the max-tag toast. The click statistic is logged first; any exception it throws
 * is only logged.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.ProductLabelActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class AddTagClickListener implements View.OnClickListener {
    final ImageFilterAndPublishFragment fragment;
    final List tags;

    AddTagClickListener(ImageFilterAndPublishFragment fragment, List tags) {
        this.fragment = fragment;
        this.tags = tags;
    }

    @Override
    public void onClick(View v) {
        try {
            StatFunctions.log_click_addvtalkbiaoqian_biaoqian();
        } catch (Exception e) {
            LogUtil.d("FragmentContainerView", e.getMessage());
        }
        // A null list counts as no tags. With 5 tags the picker opens; with 6 or more the toast is
        // shown.
        if (this.tags == null || this.tags.size() < 6) {
            this.fragment.startActivityForResult(ProductLabelActivity.getStartActIntent(this.fragment.activity), 1004);
        } else {
            ToastUtil.displayToast(this.fragment.activity, R.string.max_tag_count_tips);
        }
    }
}
