/*
 * Opens the big-image viewer when a chat image is tapped, passing the adapter's full image list
 * and the index of the tapped message's image within it.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.bean.ImageTask;

import java.util.List;

class ChatImageClickListener implements View.OnClickListener {

    final ChatMsgItem        item;

    final ChatMessageAdapter adapter;

    ChatImageClickListener(ChatMessageAdapter adapter, ChatMsgItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // 图片点击，跳到查看大图页面显示大图

        // 收集所有图片的数据
        List<ImageTask> fullImages = adapter.getImgList();
        if (fullImages != null) {
            // 查看图像
            int currentTaskIdx = adapter.getImgLocation(fullImages, (item.img == null ? (item.imgTask == null ? null : item.imgTask.url) : item.img));
            adapter.activity.jumpToShowBigImgsActivity(fullImages, currentTaskIdx, false);
        }
    }

}
