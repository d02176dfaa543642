/*
 * Receives the result of one image upload for a chat message task. Success stores the URL and
 * hands the task to the sender's queue. Failure marks the upload failed and reports the message as
 * failed without queuing it.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ServerResult;

class ImageUploadCallback implements ImageUploader.UploadCallback
{
    final ChatMessageSender.ChatMessageTask task;
    final ChatMessageSender sender;

    ImageUploadCallback(ChatMessageSender sender, ChatMessageSender.ChatMessageTask task)
    {
        this.sender = sender;
        this.task = task;
    }

    @Override
    public void onProcess(long process, long total)
    {
    }

    @Override
    public void OnOK(String url)
    {
        // 5: upload finished
        task.imageTask.state = 5;
        task.imageTask.url = url;
        sender.enqueue(task);
    }

    @Override
    public void OnFailed(ServerResult message)
    {
        // 3: upload failed
        task.imageTask.state = 3;
        task.imageTask.url = null;
        // Counts failures across attempts on the same image task.
        task.imageTask.failedCount = (1 + task.imageTask.failedCount);
        task.onFialed();
    }
}
