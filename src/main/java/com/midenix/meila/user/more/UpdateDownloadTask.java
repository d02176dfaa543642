/*
 * Downloads the update file from UpdateService.defaultUrl to the DownloadPaths.apkFile path and
 * reports through the handler: what 1 when the download call returns a positive value, what 0 when
 * it throws; a zero or negative return sends nothing.
 */
package com.midenix.meila.user.more;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.util.DownloadPaths;

class UpdateDownloadTask implements Runnable {
    final UpdateService service;
    final Message message;
    final Handler handler;

    UpdateDownloadTask(UpdateService service, Message message, Handler handler) {
        this.service = service;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            if (service.downloadUpdateFile(UpdateService.defaultUrl,
                    DownloadPaths.apkFile.toString()) > 0) {
                message.what = 1;
                handler.sendMessage(message);
            }
        } catch (Exception err) {
            err.printStackTrace();
            message.what = 0;
            handler.sendMessage(message);
        }
    }
}
