/*
 * Responds to any grid item click by making the grid adapter rebind its cells; the clicked
 * position and view are not used.
 */
package com.image.album.view;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final ImageBucketGridActivity activity;


    GridItemClickListener(ImageBucketGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gridAdapter.notifyDataSetChanged();
    }
}
