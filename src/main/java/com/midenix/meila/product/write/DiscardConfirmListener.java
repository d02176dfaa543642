/*
 * Positive-button handler for the discard-changes dialog built by RotateClickListener. Confirming
 * leaves the rotate screen through the activity's back method.
 */
package com.midenix.meila.product.write;

import android.content.DialogInterface;

class DiscardConfirmListener implements DialogInterface.OnClickListener {
   final RotateClickListener owner;

   DiscardConfirmListener(RotateClickListener rotateClickListener) {
      this.owner = rotateClickListener;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.activity.back();
   }
}
