/*
 * Forwards image-load lifecycle events from the bitmap loader to a RabbitClipLoading view, turning
 * raw progress counts into a fraction.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

class ImageLoadProgressListener
  implements BitmapCoder.ProgressListener
{
  final VbookListAdapter adapter;
  final RabbitClipLoading loadingView;

  ImageLoadProgressListener(VbookListAdapter adapter, RabbitClipLoading loadingView)
  {
    this.adapter = adapter;
    this.loadingView = loadingView;
  }

  public void onStart()
  {
    this.loadingView.onStart();
  }

  public void onProgress(int progress, int total)
  {
    // Casts to float before dividing, so 30 of 120 gives 0.25 rather than 0; a total of zero or
    // less reports 0.
    if (total > 0)
      this.loadingView.onProgress((float)progress / total);
    else
      this.loadingView.onProgress(0.0F);
  }

  public void onDone()
  {
    this.loadingView.onDone();
  }

  public void onFailed()
  {
    this.loadingView.onFailed();
  }
}
