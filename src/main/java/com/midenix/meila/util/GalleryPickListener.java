/*
 * Forwards any dialog button tap to getPictureFromGallery on the held AlbumResultParser, ignoring
 * which button was pressed.
 */
package com.midenix.meila.util;

import android.content.DialogInterface;

class GalleryPickListener implements DialogInterface.OnClickListener {
	final AlbumResultParser picker;

	GalleryPickListener(AlbumResultParser picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.getPictureFromGallery();
	}
}
