/*
 * Keeps the preview screen's position, page counter and select checkbox in step with the page the
 * pager shows; scroll events are ignored.
 */
package com.image.album.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ShowBigImagesWithSelNumActivity activity;


    PageChangeListener(ShowBigImagesWithSelNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Any exception in these steps, such as an index outside previewList, is caught and
        // ignored, and the remaining steps for that page are skipped.
        try
        {
            activity.currentPosition = position;
            // The counter is one-based: page index 2 of 5 reads 3/5.
            activity.pageIndicatorText.setText(String.valueOf(position + 1) + "/"
                + String.valueOf(activity.previewList.size()));
            // The checkbox mirrors the preview item's own flag.
            if (activity.previewList.get(position).isSelected) {
                activity.selectCheckBox.setChecked(true);
            } else {
                activity.selectCheckBox.setChecked(false);
            }
        }
        catch (Exception e)
        {

        }
    }
}
