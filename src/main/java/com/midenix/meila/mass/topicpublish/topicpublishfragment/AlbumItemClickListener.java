/*
 * Handles a tap on the album list: it records the picked index, refreshes the list and hides it.
 * Only when the index differs from the previous one does it update the title to that bucket's
 * name, log a usage stat and reload the child album view.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;
import android.widget.AdapterView;

import com.meila.datastatistics.biz.StatFunctions;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentContainerView owner;

    AlbumItemClickListener(FragmentContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Computed before the index is overwritten, so tapping the current album just closes the
        // list.
        boolean chanaged = this.owner.selectedAlbumIndex != position;
        this.owner.selectedAlbumIndex = position;
        this.owner.albumAdapter.notifyDataSetChanged();
        this.owner.hideAlbumList();
        if (chanaged) {
            this.owner.updateTitle(this.owner.albumAdapter.getBucketName(position));
            StatFunctions.log_usage_addvtalk_photos(3L);
            this.owner.updateChildAlbumView(position);
        }
    }
}
