/*
 * Runs the gallery's update step when the runnable executes.
 */
package com.midenix.meila.widget;

class TosGalleryUpdateRunnable implements Runnable {
	public void run() {
		gallery.performUpdate();
	}
	final TosGallery gallery;
	TosGalleryUpdateRunnable(TosGallery gallery) {
		this.gallery = gallery;
	}
}
