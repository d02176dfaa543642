/*
 * Routes taps on the vbook detail header to the owning activity. The subtitle opens the vbook
 * list, the first id pair leaves the page, the second toggles collection, the third opens or
 * closes the product list and the fourth starts sharing. It reads and writes the activity's
 * package-visible fields (content, slug, mode) directly, so taps on collect or product do nothing
 * until content has loaded.
 */
package com.midenix.meila.home.vbook;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class DetailClickListener implements View.OnClickListener {

    // Variables
    final VBookDetailActivity activity;

    // Constructors
    DetailClickListener(VBookDetailActivity _act)
    {
        activity = _act;
    }

    // Methods
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.layout_subtitle:
                // 跳转到微美刊列表
                activity.startActivity(VBookActivity.getStartActIntent(activity.currentActivity, 1, activity.slug, "微美刊"));
                break;
            case R.id.layout1:
            case R.id.iv1:
                // With no parent activity the page finishes itself with a slide-right transition.
                // Inside a parent, exitVbook resets the product icon and calls back(), which
                // leaves only in mode 1 and otherwise just steps the mode down.
                if(activity.getParent() == null)
                {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                } else {
                    activity.exitVbook();
                }
                break;
            case R.id.layout2:
            case R.id.iv2:
                // The request asks for the opposite of the current collect flag; the icon and flag
                // change later, in VBookCollectCallback, and only on success.
                if(activity.content != null)
                {
                    if(activity.content.isCollect())
                    {
                        activity.doCollect(false);
                    }
                    else
                    {
                        activity.doCollect(true);
                    }
                }
                break;
            case R.id.layout3:
            case R.id.iv3:
                // The statistics call is wrapped so that a logging failure cannot stop the product
                // list toggle below.
                try {
                    StatFunctions.log_click_vbookdetail_showproduct(activity.slug);
                } catch (Exception e) {
                    LogUtil.d("VBookDetailActivity", e.getMessage());
                }
                if(activity.content != null && activity.content.products != null && activity.content.products.size() > 0) {
                    // Mode 3 means the list is open, so this tap closes it back to mode 2 (header
                    // shown); any other mode opens it. A vbook with no products ignores the tap.
                    if (activity.mode == 3) {
                        activity.mode = 2;
                        activity.hideProductList();
                    } else {
                        activity.mode = 3;
                        activity.showProductList();
                    }
                }
                break;
            case R.id.layout4:
            case R.id.iv4:
                activity.doShare();
                break;
        }
    }
}
