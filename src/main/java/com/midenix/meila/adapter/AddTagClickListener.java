/*
 * Handles a tap on the tag-adding button by reading the shared adapter's topic, tag count and
 * activity, then either warning the user or opening the label picker for a result.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.ProductLabelActivity;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;

/**
 * Footer add button, with the same slug check, limit of 6 and request code 1004 as the inline add
 * chip.
 */
class AddTagClickListener implements View.OnClickListener
{
  final VtalkTagAdapter adapter;

  AddTagClickListener(VtalkTagAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View view)
  {
    // With no topic or an empty slug the tap is ignored; getTagCount counts 0 for a null tag list.
    if ((this.adapter.topic != null) && (StringUtils.isNotEmpty(this.adapter.topic.slug)))
      if (this.adapter.getTagCount() >= 6)
      {
        ToastUtil.displayToast(this.adapter.activity, R.string.huati_edit_add_tag_limit_tips);
      }
      else
      {
        this.adapter.activity.startActivityForResult(ProductLabelActivity.getStartActIntent(this.adapter.activity, this.adapter.topic.slug, true), 1004);
      }
  }
}
