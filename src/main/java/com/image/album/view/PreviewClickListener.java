/*
 * Handles the preview screen's buttons. Back and OK copy each preview item's selection into the
 * full image list, return that list with a flag telling the caller whether to move on, and finish.
 * The select icon toggles the current page's selection and updates the count.
 */
package com.image.album.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

import java.io.Serializable;

class PreviewClickListener implements View.OnClickListener {

    final ShowBigImagesWithSelNumActivity activity;


    PreviewClickListener(ShowBigImagesWithSelNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = 0;
        switch (v.getId())
        {
            case R.id.left_iv:
                // previewIndexes.get(i) is the imageList index of preview item i. With indexes [2,
                // 5] and preview item 1 selected, imageList item 5 becomes selected.
                for (int i = 0; i < activity.previewList.size(); ++i)
                {
                    activity.imageList.get(activity.previewIndexes.get(i)).isSelected =
                        activity.previewList.get(i).isSelected;
                }
                activity.resultIntent = new Intent();
                activity.resultIntent.putExtra("key_comment_img_list",
                    (Serializable) activity.imageList);
                // False tells the caller not to jump onward; the OK branch is the same except that
                // it sends true.
                activity.resultIntent.putExtra("key_jump_to_next", false);
                activity.setResult(Activity.RESULT_OK, activity.resultIntent);
                activity.finish();
                break;

            case R.id.ok_btn:
                for (int i = 0; i < activity.previewList.size(); ++i)
                {
                    activity.imageList.get(activity.previewIndexes.get(i)).isSelected =
                        activity.previewList.get(i).isSelected;
                }
                activity.resultIntent = new Intent();
                activity.resultIntent.putExtra("key_comment_img_list",
                    (Serializable) activity.imageList);
                activity.resultIntent.putExtra("key_jump_to_next", true);
                activity.setResult(Activity.RESULT_OK, activity.resultIntent);
                activity.finish();
                break;

            case R.id.image_sel_icon:
                index = activity.viewPager
                    .getCurrentItem();
                // Guards against a pager position past the preview list; the count text is
                // refreshed either way.
                if (index < activity.previewList.size())
                {
                    if (activity.previewList.get(index).isSelected)
                    {
                        activity.previewList.get(index).isSelected
                            = false;
                        // selectedCount moves by one with each toggle, so it matches the number of
                        // selected preview items only if it started matched.
                        --activity.selectedCount;
                    }
                    else
                    {
                        activity.previewList.get(index).isSelected
                            = true;
                        ++activity.selectedCount;
                    }
                }
                activity.selectedCountText.setText(String.valueOf(activity.selectedCount));
                break;

            default:
                break;
        }
    }
}
