/*
 * Negative-button handler for the discard-changes dialog. It does nothing, so the dialog closes
 * and the screen stays as it is.
 */
package com.midenix.meila.product.write;

import android.content.DialogInterface;

class DiscardCancelListener implements DialogInterface.OnClickListener {
   final RotateClickListener owner;

   DiscardCancelListener(RotateClickListener rotateClickListener) {
      this.owner = rotateClickListener;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
