/*
 * Click handler gated on the photo's is_share_weixin flag. When the flag is set, it sends message
 * code 11 with the photo slug to the BeautyShowAdapter's handler; otherwise it only shows a toast.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.ToastUtil;

class ShareScoreClickListener implements View.OnClickListener {
    final BeautyShowAdapter adapter;
    final ShowPhoto photo;

    ShareScoreClickListener(BeautyShowAdapter adapter, ShowPhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        if (photo.is_share_weixin) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(11, photo.slug));
        } else {
            ToastUtil.displayToast(adapter.activity, "成功分享朋友圈才可以给自己打分");
        }
    }
}
