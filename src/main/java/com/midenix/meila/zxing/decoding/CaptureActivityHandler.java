/*
 * Runs a scan loop on the thread that creates it. The constructor starts a DecodeThread, asks the
 * camera for one preview frame for that thread and for one focus callback to this handler. While
 * the scanning flag is set, each DECODE_FAILED asks for another frame and each AUTO_FOCUS asks for
 * another focus. The first DECODE_SUCCEEDED clears the flag and gives the Result and its thumbnail
 * to the CaptureActivity. quitSynchronously clears the flag, stops the preview, ends the decode
 * thread and drops queued answers. Camera calls are skipped whenever CameraManager.get() returns
 * null.
 */
package com.midenix.meila.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.midenix.meila.product.CaptureActivity;
import com.midenix.meila.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scan on the scanner screen's thread: asks the camera for frames and focus, has them
 * decoded (DecodeThread), asks for the next frame while none holds a code, and gives the first
 * code found to the screen.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * The value 1 differs from DecodeThread's codes 2 to 5, so every message this handler gets has
     * its own what value.
     */
    static final int AUTO_FOCUS = 1;

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * Set false on success or quit, so that answers still queued stop asking the camera for more.
     */
    private boolean scanning;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        this.activity = activity;
        // This handler becomes the decode thread's result handler, and the thread is started
        // before any getHandler call, since getHandler waits until run has created the handler.
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        scanning = true;
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (scanning && CameraManager.get() != null) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            // Only the first success counts: the flag cleared here makes later queued failures and
            // focus messages do nothing.
            case DecodeThread.DECODE_SUCCEEDED:
                scanning = false;
                // DecodeThread.decode puts the thumbnail under this key, with the Result in obj.
                Bitmap barcode = message.getData().getParcelable(DecodeThread.BARCODE_BITMAP);
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case DecodeThread.DECODE_FAILED:
                if (scanning && CameraManager.get() != null) {
                    // getHandler returns at once here, because its latch was released before the
                    // first frame could be decoded.
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
                }
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        if (CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        }
        activity.drawViewfinder();
    }

    /** Stops the scan and waits for the decoding thread to end. */
    public void quitSynchronously() {
        scanning = false;
        CameraManager.stopPreview();
        decodeThread.getHandler().obtainMessage(DecodeThread.QUIT).sendToTarget();
        try {
            // Waits at most 500 ms; a decode still running after that does not hold up the caller.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops answers already queued, for example a success posted just before QUIT, so the
        // activity gets no result after the scan has stopped.
        removeMessages(DecodeThread.DECODE_SUCCEEDED);
        removeMessages(DecodeThread.DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }
}
