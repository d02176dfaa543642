/*
 * Click handler that posts message code 3, carrying this row's fixed position as the message
 * object, to the owning adapter's handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

class PositionClickListener
  implements View.OnClickListener
{
  final BeautyShowAdapter owner;
  final int position;

  PositionClickListener(BeautyShowAdapter owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }

  public void onClick(View v)
  {
    this.owner.handler.sendMessage(this.owner.handler.obtainMessage(3, Integer.valueOf(this.position)));
  }
}
