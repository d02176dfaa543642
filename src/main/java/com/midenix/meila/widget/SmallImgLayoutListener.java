/*
 * One-shot layout listener that, once the image has a width, sets its height to width times
 * imageRatio and then unregisters itself. The image's layout params must be LinearLayout params,
 * or the cast fails. While imageView is null, nothing happens and the listener stays registered
 * for the next layout pass.
 */
package com.midenix.meila.widget;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.midenix.meila.util.ToastUtil;

class SmallImgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SmallImgModeDialog dialog;

    SmallImgLayoutListener(SmallImgModeDialog dialog) {
        this.dialog = dialog;
    }

    public void onGlobalLayout() {
        if (null != dialog.imageView) {
            Log.d("ViewTreeObserver",
                    "ivImg wide" + dialog.imageView.getWidth() + "\tivImg height :"
                            + dialog.imageView.getHeight() + "\tsize :" + dialog.imageRatio);

            // 获取控件的高度参数
            LinearLayout.LayoutParams llParams =
                    (LinearLayout.LayoutParams) dialog.imageView.getLayoutParams();

            // Example: width 600 and ratio 0.75 give height 450; the int cast truncates, so 600
            // times 0.7499 gives 449.
            if (llParams == null) {
                llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (dialog.imageView.getWidth() * dialog.imageRatio));
            }
            else {
                llParams.height = (int) (dialog.imageView.getWidth() * dialog.imageRatio);
            }

            // 宽高度按照比例
            dialog.imageView.setLayoutParams(llParams);
            // The removal call matches the running API level, with 16 as the cutoff.
            // dialog.layoutListener must be this same instance, or the listener is never removed.
            if (ToastUtil.getCurrentSDKVersion() >= 16) {
                dialog.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(
                        dialog.layoutListener);
            }
            else {
                dialog.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(
                        dialog.layoutListener);
            }

        }
    }
}
