/*
 * Runs on the UI thread after an upload succeeds. It appends the new URL to the activity's
 * imageUrls and notifies the adapter so the new entry is drawn.
 */
package com.midenix.meila.user;

class ImageSelectAddRunnable implements Runnable {

    final ImageSelectUploadCallback owner;
    final String url;

    ImageSelectAddRunnable(ImageSelectUploadCallback imageSelectUploadCallback, String url) {
        this.owner = imageSelectUploadCallback;
        this.url = url;
    }

    @Override
    public void run() {
        owner.activity.imageUrls.add(url);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
