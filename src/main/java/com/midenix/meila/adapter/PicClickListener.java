/*
 * Ties a row position and picture index to one view's click and passes both to the adapter's
 * picture-click callback when tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

final class PicClickListener implements View.OnClickListener
{
    final TestReportAdapter.OnPicClickListener callback;
    final int                position;
    final int                picIndex;

    PicClickListener(TestReportAdapter.OnPicClickListener callback, int position, int picIndex)
    {
        super();
        this.callback = callback;
        this.position = position;
        this.picIndex = picIndex;
    }

    @Override
    public void onClick(View v)
    {
        // With no callback the click is ignored.
        if(callback!=null){
            callback.onClicked(position, picIndex);
        }
    }
}
