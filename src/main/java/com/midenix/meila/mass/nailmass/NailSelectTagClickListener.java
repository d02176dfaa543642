/*
 * Handles the two title-bar buttons of NailSelectTagActivity. The left icon cancels and closes.
 * The right button checks the three selected-tag lists from the activity, then returns their slugs
 * and titles as the activity result before closing. Validation failures show a toast and keep the
 * screen open.
 */
package com.midenix.meila.mass.nailmass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class NailSelectTagClickListener implements View.OnClickListener {
    final NailSelectTagActivity activity;

    NailSelectTagClickListener(NailSelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.back();
                return;
            case R.id.right_btn:
                // At least one tag across styles, colors and shapes is required; with none
                // selected, control falls through to the toast at the end of this case.
                if (this.activity.selectedStyles.size() + this.activity.selectedColors.size() + this.activity.selectedShapes.size() > 0) {
                    // The limit is checked per category, so four styles plus four colors plus four
                    // shapes (twelve in total) passes, but five colors fails.
                    if (this.activity.selectedStyles.size() > 4 || this.activity.selectedColors.size() > 4 || this.activity.selectedShapes.size() > 4) {
                        ToastUtil.displayToast(this.activity.currentActivity, "每种标签最多只能四个哦");
                        return;
                    }
                    // Items are merged styles first, then colors, then shapes, and the slug and
                    // title lists are filled in that same order, so index i of one matches index i
                    // of the other.
                    List<String> titleList = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    List<StyleItem> items = new ArrayList<>();
                    items.addAll(this.activity.selectedStyles);
                    items.addAll(this.activity.selectedColors);
                    items.addAll(this.activity.selectedShapes);
                    if (items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            StyleItem selectItem = items.get(i);
                            titleList.add(selectItem.slug);
                            titles.add(selectItem.title);
                        }
                        Intent intent = new Intent();
                        // Both lists travel as raw ArrayList extras under the keys "tag slug" and
                        // "tag title"; the caller must read them with the same keys.
                        intent.putExtra("tag slug", (ArrayList) titleList);
                        intent.putExtra("tag title", (ArrayList) titles);
                        this.activity.setResult(Activity.RESULT_OK, intent);
                        this.activity.back();
                        return;
                    }
                    ToastUtil.displayToastCenter(this.activity.currentActivity, R.string.connect_time_out);
                    return;
                }
                ToastUtil.displayToast(this.activity.currentActivity, "请至少选择一个标签");
                return;
            default:
                return;
        }
    }
}
