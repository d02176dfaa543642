/*
 * Clears the gallery's pending-reset flag before applying the reset when run.
 */
package com.midenix.meila.widget;

class TosGalleryResetRunnable implements Runnable {
	public void run() {
		gallery.resetPending = false;
		gallery.applyReset();
	}
	final TosGallery gallery;
	TosGalleryResetRunnable(TosGallery gallery) {
		this.gallery = gallery;
	}
}
