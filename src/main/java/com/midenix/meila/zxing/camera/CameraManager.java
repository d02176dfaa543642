package com.midenix.meila.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The code scanner's camera: opens the back camera onto the preview surface, hands single preview
 * frames and auto-focus results to a handler, and tells the square of the screen to scan.
 */
public final class CameraManager {

    /**
     * Made by init. get() returns null before init is called.
     */
    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            // Application context, so the instance holds no activity; later init calls are
            // ignored.
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return instance;
    }

    /** Opens the camera onto holder and starts its preview. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() returns null on a device without a back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            // The surface is set only when the camera opens. A later call with another holder
            // keeps the first surface.
            camera.setPreviewDisplay(holder);
        }
        // Calling again while the preview runs does nothing.
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The open camera, or null. */
    public static Camera getCamera() {
        return instance != null ? instance.camera : null;
    }

    public static void stopPreview() {
        CameraManager manager = instance;
        if (manager != null && manager.camera != null && manager.previewing) {
            // Drops a pending one-shot callback so no frame arrives after the preview stops.
            manager.camera.setOneShotPreviewCallback(null);
            manager.camera.stopPreview();
            manager.previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what (obj: the bytes, arg1/arg2: size). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One frame per call, so the receiver must ask again for the next frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** Focuses once and tells handler (message what) when done. */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean success, Camera cam) {
                        // Focuses again 1.5 s after each result, whether or not focus succeeded,
                        // for as long as the handler keeps asking.
                        handler.sendEmptyMessageDelayed(what, 1500L);
                    }
                });
            } catch (RuntimeException e) {
                // a camera without auto focus: frames are decoded as they come
            }
        }
    }

    /** The centred square, five eighths of the screen's shorter side, that the viewfinder shows. */
    public Rect getFramingRect() {
        // Computed once; later changes to the screen size do not change it.
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Point screen = new Point(metrics.widthPixels, metrics.heightPixels);
            // Example: a 1080 x 1920 screen gives a 675 px side, left 202 and top 622.
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The frame's luminance, whole (a preview frame is a YUV image, luminance first). */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Scans the whole frame, not only the framing rect, with no mirroring.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
