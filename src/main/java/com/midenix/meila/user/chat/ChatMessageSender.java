/*
 * Sends chat messages to a target one at a time on a background thread and reports each result
 * through a Handler on the thread that built it. Text messages go straight into a shared queue.
 * Image messages are first uploaded through ImageUploader, whose callback enqueues them once a URL
 * exists. A single SendThread drains the queue and posts every finished task to SendResultHandler,
 * which calls the task's success or failure path. stopQueue drops the handler and uploader and
 * rejects new tasks until reStarQueue builds them again.
 */
package com.midenix.meila.user.chat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageSender
{
    /**
     * Message code that marks a finished send task for the result handler.
     */
    private final int resultWhat = 100;

    private Handler handler;
    private ImageUploader uploader;
    /**
     * Pending tasks in send order, shared with SendThread; every access synchronizes on this list.
     */
    private List<ChatMessageTask> queue = new ArrayList<ChatMessageTask>();
    private SendThread sendThread;
    /**
     * sending keeps SendThread looping; stopped makes enqueue drop new tasks.
     */
    private boolean sending;
    private boolean stopped;

    public ChatMessageSender() {
        reStarQueue();
    }

    public void sendChatMessage(String target, ChatMsgItem message, SendMessageCallback callback) {
        final ChatMessageTask task = new ChatMessageTask(target, message, callback);
        if (task.isImg()) {
            uploadAndSend(task);
        } else {
            enqueue(task);
        }

    }

    private void uploadAndSend(final ChatMessageTask task) {
        if ((task == null) || (task.imageTask == null)) {
            return;
        }

        // An image that already has a URL is marked as uploaded (state 5); otherwise upload state
        // 2 is set.
        // An image that already has a URL skips the upload and goes straight to the queue.
        if (!TextUtils.isEmpty(task.imageTask.url)) {
            task.imageTask.state = 5;
            enqueue(task);
        } else {
            task.imageTask.state = 2;
            String path = task.imageTask.path;
            // ImageUploadCallback later either stores the URL and calls enqueue, or reports
            // failure without queuing.
            uploader.uploadImage(path, new ImageUploadCallback(this, task));
        }
    }
    
    /**
     * Ignores null tasks and anything sent after stopQueue; otherwise appends under the queue lock
     * and starts a sender thread if none runs.
     */
    final void enqueue(ChatMessageTask message)
    {
        if (stopped)
            return;
        if (message == null)
            return;
        synchronized (queue) {
            queue.add(message);
        }
        ensureSending();
    }
    
    /**
     * Creates only the missing parts, so calling it after stopQueue rebuilds the handler and
     * uploader.
     */
    public void reStarQueue() {
        if (handler == null) {
            handler = new Handler(new SendResultHandler());
        }
        if (uploader == null) {
            uploader = new ImageUploader(MeilaApplication.instance);
            uploader.setIsNeedQueueUpload(true);
        }
        stopped = false;
    }
    
    public void stopQueue() {
        stopped = true;
        sending = false;
        sendThread = null;
        // Pending result messages are dropped, so tasks already sent get no callback after a stop.
        handler.removeMessages(resultWhat);
        uploader.clearTaskList();
        uploader = null;
        handler = null;
    }
    
    private void ensureSending()
    {
        synchronized (queue)
        {
            if ((queue == null) || (queue.size() <= 0))
            {
                sending = false;
                sendThread = null;
                return;
            }
            sending = true;
            // At most one SendThread is started here; a running one picks the new task up from the
            // queue.
            if (sendThread == null)
            {
                sendThread = new SendThread();
                sendThread.start();
            }
        }
    }

    /**
     * One message's send job: target, the message's text and image task, its callback and, after
     * send, the server result.
     */
    class ChatMessageTask
    {
        ImageTask imageTask;
        private String content;
        private String target;
        private ChatMsgItem message;
        private SendMessageCallback callback;
        ServerResult result = null;
        // 0: pending, 1: sending, 2: sent, 3: failed
        public int status;

        public ChatMessageTask(String target, ChatMsgItem message, SendMessageCallback callback) {
            this.callback = callback;
            this.message = message;
            if (message != null) {
                this.content = message.content;
                this.imageTask = message.imgTask;
            }
            this.target = target;
            this.status = 0;
        }

        public void onOK() {
            if (message != null) {
                message.mStatus = 0;
            }
            if (callback != null) {
                callback.onSendMessageOK(message);
            }
        }

        /**
         * Sets the message status to 2 and passes the server's msg as the error, or null when
         * there is no result.
         */
        public void onFialed() {
            if (this.message != null) {
                this.message.mStatus = 2;
            }
            if (callback != null) {
                callback.onSendMessageFailed(message, this.result != null ? this.result.msg : null);
            }
        }

        public boolean isImg() {
            return ((this.imageTask != null) && ((this.imageTask.path != null) || (this.imageTask.url != null)));
        }

        /**
         * Runs on the sender thread. An image is posted by URL only when its upload state is 5;
         * otherwise result stays null and the task ends with status 3.
         */
        public ChatMessageTask send() {
            this.status = 1;
            if (this.imageTask != null) {
                // images are only sent once their upload has finished
                if ((this.imageTask.url != null) && (this.imageTask.state == 5))
                this.result = ServerApi.talkTo(this.target, null, this.imageTask.url);
            } else {
                this.result = ServerApi.talkTo(this.target, this.content, null);
            }
            if ((this.result == null) || (this.result.ret != 0)) {
                this.status = 3;
            } else {
                this.status = 2;
            }
            return this;
        }
    }

    private class SendThread extends Thread {

        @Override
        public void run()
        {
            // Each task is taken under the lock but sent outside it, so new tasks can be queued
            // during the network call; the thread clears itself and exits once the queue is empty.
            while (sending)
            {
                ChatMessageTask task = null;
                synchronized (queue)
                {
                    if (queue.size() == 0)
                    {
                        sending = false;
                        sendThread = null;
                        return;
                    }
                    task = queue.remove(0);
                }
                if (task != null)
                    task.send();
                // After stopQueue, handler is null and the result is dropped.
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage(resultWhat, task));
                synchronized (queue)
                {
                    if (queue.size() == 0)
                    {
                        sending = false;
                        sendThread = null;
                        return;
                    }
                    continue;
                }
            }
        }
    }
    
    class SendResultHandler implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Status 2 means the server accepted the message; any other status goes to
                // onFialed.
                case resultWhat:
                {
                    ChatMessageTask data = null;
                    if ((msg.obj != null) && (msg.obj instanceof ChatMessageTask))
                        data = (ChatMessageTask) msg.obj;
                    if (data != null) {
                        if (data.status == 2) {
                            data.onOK();
                        }
                        else
                            data.onFialed();
                    }
                    break;
                }
            }
            return false;
        }
    }
    
    /**
     * Called through the handler once per sent task; a failed upload also reaches
     * onSendMessageFailed through ImageUploadCallback.
     */
    public interface SendMessageCallback {
        public void onSendMessageOK(ChatMsgItem message);
        public void onSendMessageFailed(ChatMsgItem message, String error);
    }

}
