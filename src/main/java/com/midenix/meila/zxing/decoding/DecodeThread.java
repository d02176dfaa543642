/*
 * Decodes camera preview frames on its own looper thread with one MultiFormatReader, whose hints
 * are set once from the given formats and character set. run prepares the looper, creates the
 * handler, releases the latch and loops. getHandler blocks on that latch, so callers see the
 * handler only once it exists. A DECODE message carries the frame bytes in obj and its width and
 * height in arg1 and arg2. decode answers the result handler with DECODE_SUCCEEDED, the Result and
 * a thumbnail bitmap, or with DECODE_FAILED. QUIT ends the looper, which ends run and the thread.
 */
package com.midenix.meila.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.midenix.meila.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes preview frames off the main thread and tells the result handler whether a code was
 * found.
 */
final class DecodeThread extends Thread {

    /** Messages: a frame to decode (obj: bytes, arg1 x arg2: size), the answers, the end. */
    static final int DECODE = 2;
    /**
     * The answer codes are sent to resultHandler, while DECODE and QUIT go to this thread's own
     * handler.
     */
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Counted down once in run, after the handler field is set, so a waiting reader sees the
     * assigned handler.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(Handler resultHandler, Vector<BarcodeFormat> formats, String characterSet) {
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // A null or empty format list leaves POSSIBLE_FORMATS out, so the reader's own defaults
        // apply.
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The hints are set once here, and every decodeWithState call reuses them.
        reader.setHints(hints);
    }

    Handler getHandler() {
        try {
            // Must follow start(): until run reaches countDown this waits, and if the wait is
            // interrupted the handler returned may still be null.
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // The no-argument Handler below binds to the current thread's looper, so the looper must
        // be prepared first.
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == QUIT) {
                    // Quitting the looper makes Looper.loop() return, so run ends and a join on
                    // this thread finishes.
                    Looper.myLooper().quit();
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    /** Looks for a code in a width x height frame: DECODE_SUCCEEDED (obj: result) or DECODE_FAILED. */
    void decode(byte[] data, int width, int height) {
        // Without a CameraManager, the whole frame is used: a crop from 0,0 of the full width by
        // height, not mirrored.
        PlanarYUVLuminanceSource source = CameraManager.get() != null
                ? CameraManager.get().buildLuminanceSource(data, width, height)
                : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            // A frame with no code throws ReaderException and leaves result null.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset runs after every frame, whether or not a code was found.
            reader.reset();
        }
        if (result != null) {
            Message message = resultHandler.obtainMessage(DECODE_SUCCEEDED, result);
            // The thumbnail goes in the message's data bundle under BARCODE_BITMAP.
            message.getData().putParcelable(BARCODE_BITMAP, thumbnail(source));
            message.sendToTarget();
        } else {
            resultHandler.sendEmptyMessage(DECODE_FAILED);
        }
    }

    private static Bitmap thumbnail(PlanarYUVLuminanceSource source) {
        int[] pixels = source.renderThumbnail();
        // renderThumbnail gives ARGB ints, laid out at the thumbnail's width and height.
        return Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888);
    }
}
