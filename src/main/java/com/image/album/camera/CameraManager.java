package com.image.album.camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the photo camera's state across screens: which camera (back or front) and flash mode
 * were used last, the camera a screen holds open, and the preview and picture sizes fitting a
 * camera.
 */
public class CameraManager {

    /** The ordinal is the device's camera id. */
    public enum CameraFacing {
        CAMERA_BACK, CAMERA_FRONT;

        public CameraFacing next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    public enum FlashMode {
        LIGHT_AUTO, LIGHT_ON, LIGTH_OFF;

        public FlashMode next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /** Flash modes the opened camera cannot use (all but off, on a camera without a flash). */
    public static final Set<FlashMode> noFlashModes = Collections.synchronizedSet(EnumSet.noneOf(FlashMode.class));

    /** The largest preview or picture side considered. */
    static final int MAX_SIDE = 1920;

    private static CameraManager instance;

    private CameraFacing cameraDirection = CameraFacing.CAMERA_BACK;
    private FlashMode lightStatus = FlashMode.LIGHT_AUTO;
    private Camera activityCamera;

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public CameraFacing getCameraDirection() {
        return cameraDirection;
    }

    public void setCameraDirection(CameraFacing direction) {
        cameraDirection = direction;
    }

    public FlashMode getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(FlashMode mode) {
        lightStatus = mode;
    }

    /** Opens camera cameraId and notes which flash modes it lacks. */
    public Camera openCameraFacing(int cameraId) {
        Camera camera = Camera.open(cameraId);
        noFlashModes.clear();
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            noFlashModes.add(FlashMode.LIGHT_ON);
        }
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            noFlashModes.add(FlashMode.LIGHT_AUTO);
        }
        return camera;
    }

    public void releaseCamera(Camera camera) {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // not previewing
            }
            camera.release();
            if (camera == activityCamera) {
                activityCamera = null;
            }
        }
    }

    /** The camera that a photo screen holds open. */
    public void setActivityCamera(Camera camera) {
        activityCamera = camera;
    }

    public void releaseActivityCamera() {
        releaseCamera(activityCamera);
        activityCamera = null;
    }

    /** Before a camera view opens its own camera, the one a screen still holds is released. */
    public void releaseStartTakePhotoCamera() {
        releaseActivityCamera();
    }

    /** Sets the largest preview size of at most MAX_SIDE. */
    public void setFitPreSize(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = largest(parameters.getSupportedPreviewSizes(), 0f);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            setParameters(camera, parameters);
        }
    }

    /** Sets the largest picture size of at most MAX_SIDE with the ratio (width / height) given. */
    public void setFitPicSize(Camera camera, float ratio) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        Camera.Size size = largest(sizes, ratio);
        if (size == null) {
            size = largest(sizes, 0f);
        }
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
            setParameters(camera, parameters);
        }
    }

    /** The largest size (by area) with both sides at most MAX_SIDE and, if ratio > 0, that ratio. */
    static Camera.Size largest(List<Camera.Size> sizes, float ratio) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (size.width > MAX_SIDE || size.height > MAX_SIDE) {
                continue;
            }
            if (ratio > 0 && Math.abs((float) size.width / size.height - ratio) > 0.05f) {
                continue;
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }

    private static void setParameters(Camera camera, Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // the camera keeps its former sizes
        }
    }
}
