/*
 * Forwards a tap on any dialog button to getPictureFromCamera on the AlbumResultParser given at
 * construction, ignoring dialog and which.
 */
package com.midenix.meila.util;

import android.content.DialogInterface;

class CameraPickListener implements DialogInterface.OnClickListener {
    final AlbumResultParser picker;

    CameraPickListener(AlbumResultParser picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.getPictureFromCamera();
    }
}
