/*
 * Keeps a FragmentContainerView in step with album loading and with the image picker's callbacks,
 * writing straight into the view's fields, so this listener and the view share state. Bucket
 * updates rebuild the album name list and refresh its adapter. Scroll requests go to the view's
 * own scroll methods. Changes to the picked images switch the next button on or off.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.R;
import com.image.album.ImageBucket;

import java.util.List;

class AlbumListListener implements FragmentContainerView.ContainerCallback {

    final FragmentContainerView view;

    AlbumListListener(FragmentContainerView view) {
        this.view = view;
    }

    @Override
    public void imageBulkListUpdate(List<ImageBucket> list) {
        view.imageBuckets = list;
        // The list is cleared and then refilled with the all-pictures label first, so bucket i
        // ends up at name index i + 1; two buckets give three names.
        view.albumNames.clear();
        view.albumNames.add(view.context.getResources().getString(R.string.all_album_picture));
        // A null bucket list leaves only the all-pictures entry, so the adapter still has one row
        // to show.
        if (view.imageBuckets != null)
            for (int i = 0; i < view.imageBuckets.size(); i++) {
                view.albumNames.add(view.imageBuckets.get(i).bucketName);
            }
        // The adapter is notified only after the whole name list is rebuilt, so it never draws a
        // half-filled list.
        view.albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void toBottom(boolean checked) {
        view.scrollToBottom(checked);
    }

    @Override
    public void toTop() {
        view.scrollToTop();
    }

    @Override
    public void onClickImgCutterFragmentView() {
        // Scrolls the grid back to the picked row before the container scrolls.
        view.albumGrid.scrollTobottom();
        view.scrollToBottom(true);
    }

    @Override
    public void imgListChanged(boolean hasImages) {
        // The next button state is tied to whether images are picked only when the activity needs
        // image cutting; otherwise nextEnabled is left as it was.
        if (view.activity.isNeedCutterImg()) {
            view.nextEnabled = hasImages;
            view.setNextTextColor();
        }
    }
}
