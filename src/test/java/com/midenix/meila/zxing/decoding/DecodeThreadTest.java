/*
 * Encodes a QR code with ZXing's QRCodeWriter, turns its BitMatrix into a camera preview byte
 * frame, and hands that frame and an all-zero frame to DecodeThread.decode. Each result arrives as
 * a Message on a main-looper Handler. The test idles that looper, then checks that the first frame
 * gave DECODE_SUCCEEDED with the encoded text and the second gave DECODE_FAILED.
 */
package com.midenix.meila.zxing.decoding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's decoding of a camera frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecodeThreadTest {

    private final List<Message> answers = new ArrayList<Message>();
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // The Looper recycles a Message once handleMessage returns, so a copy is kept instead
            // of the message itself.
            Message copy = Message.obtain();
            copy.copyFrom(message);
            answers.add(copy);
        }
    };

    /** A preview frame (its luminance plane, then the colour plane) showing matrix. */
    private static byte[] frame(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // A 4:2:0 frame is width × height luminance bytes plus half that again for colour: 240 ×
        // 240 gives 57600 + 28800 = 86400 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luminance 0 and light ones 255; the colour plane is left at
                // zero.
                data[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    @Test
    public void aFrameWithACodeGivesItsTextAndAnEmptyFrameAFailure() throws Exception {
        DecodeThread thread = new DecodeThread(resultHandler, null, null);
        BitMatrix code = new QRCodeWriter().encode("6901234567892", BarcodeFormat.QR_CODE, 240, 240);
        thread.decode(frame(code), 240, 240);
        thread.decode(new byte[240 * 240 * 3 / 2], 240, 240);
        ShadowLooper.idleMainLooper();

        assertEquals(2, answers.size());
        assertEquals(DecodeThread.DECODE_SUCCEEDED, answers.get(0).what);
        assertEquals("6901234567892", ((Result) answers.get(0).obj).getText());
        assertEquals(DecodeThread.DECODE_FAILED, answers.get(1).what);
    }
}
