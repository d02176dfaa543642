/*
 * A SurfaceView that opens a device camera when its surface appears, sizes and orients the
 * preview, and releases the camera when the surface goes away. surfaceCreated calls openCamera,
 * which attaches the preview surface and runs setupCamera to choose sizes, lay out the view, set
 * display orientation, start the preview and apply the saved flash mode. A nested orientation
 * listener keeps the device tilt, quantized to a right angle, and snapshots it when a photo is
 * taken. getPicRotation combines that snapshot with the angles saved by updateDisplayOrientation
 * to give the JPEG rotation. bindActivity must be called before the surface is created, because
 * orientation setup reads the activity's display.
 */
package com.image.album.camera.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.image.album.camera.CameraActivity;
import com.image.album.camera.CameraManager;
import com.image.album.camera.CameraManager.CameraFacing;
import com.image.album.camera.CameraManager.FlashMode;
import com.image.album.camera.FocusController;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView  extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Notified at the end of every openCamera call, whether or not the camera opened.
	 */
	public interface SwitchCameraCallback {
		/**
		 * show is true when switchCamera moved to the back camera and false for the first open
		 * from surfaceCreated.
		 */
		void switchCamera(boolean show);
	}
	
	/**
	 * Called from surfaceCreated after the first open attempt, even if the camera failed to open.
	 */
	public interface PrepareListener {
		void onPrepare(CameraFacing param);
	}
	
	private PrepareListener prepareListener;
	private CameraManager cameraController;
	private CameraFacing cameraFacing;
	private OrientationTracker orientationTracker;
	
	private Camera.Parameters parameters = null;
	private Camera camera;
	private Camera.PictureCallback pictureCallback;
	
	/**
	 * Sensor angle minus screen rotation, kept for getPicRotation; set only by
	 * updateDisplayOrientation.
	 */
	private int cameraOrientation;
	private int displayRotation;
	/**
	 * Last zoom level that setZoom actually applied; stays 0 until then.
	 */
	private int zoom;
	
	private CameraActivity activity;		
	private int pendingState;
	private SwitchCameraCallback switchCallback;
	private FocusController focusController;

	public CameraView(Context context) {
		this(context, null);
	}

	public CameraView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CameraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pendingState = 0;
		cameraController = CameraManager.getInstance();
		cameraFacing = cameraController.getCameraDirection();
		setFocusable(true);
		getHolder().addCallback(this);
		focusController = FocusController.getInstance();
		// The tracker starts listening here, so tilt is sampled even before onStart.
		orientationTracker = new OrientationTracker(MeilaApplication.instance);
		orientationTracker.enable();
	}
	
	public void bindActivity(CameraActivity activity) {
		this.activity = activity;
	}
	
	public void unbindActivity() {
		activity = null;
	}
	
	public void setOnCameraPrepareListener(PrepareListener listener) {
		prepareListener = listener;
	}

	public void setPictureCallback(Camera.PictureCallback callback) {
		pictureCallback = callback;
	}
	
	public void setSwitchCameraCallBack(SwitchCameraCallback SwitchCallback) {
		switchCallback = SwitchCallback;
	}

	private void onCameraOpened() {
	}
	
	/**
	 * Needs an open camera with its preview display already set and a bound activity, since
	 * updateDisplayOrientation reads the activity's window.
	 */
	private void setupCamera() {
		parameters = camera.getParameters();
		parameters.setPictureFormat(PixelFormat.JPEG);
		
		List<String> focusModes = parameters.getSupportedFocusModes();
	    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
	        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
	    }
		// A rejected parameter set is only logged, so setup continues with the camera's current
		// values.
		try{
			camera.setParameters(parameters);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		cameraController.setFitPreSize(camera);
		Camera.Size previewSize = camera.getParameters().getPreviewSize();
		// The picture size is chosen to match the preview's aspect ratio so the saved photo frames
		// what the preview showed.
		float ratio = (float)previewSize.width / (float)previewSize.height;
		cameraController.setFitPicSize(camera, ratio);
		LogUtil.i("CameraView", "adpterSize Preview-->width:" + previewSize.width + "  height:" + previewSize.height);
		Camera.Size pictureSize = camera.getParameters().getPictureSize();
		LogUtil.i("CameraView", "adpterSize Picture-->width:" + pictureSize.width + "  height:" + pictureSize.height);
		
		int screenWidth = MeilaApplication.screenWidth;
		// The view height follows the picture aspect at full screen width; the product is taken
		// before dividing. For a 1080 wide screen and a 4000x3000 picture, the height is
		// 1080*4000/3000 = 1440.
		int screenHeight = screenWidth * pictureSize.width / pictureSize.height;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)getLayoutParams();
		// The negative margin moves the view up by half its extra height, centring it on the top
		// square; with 1440 and 1080 that is -180.
		int topMargin = -(screenHeight - screenWidth) / 2;
		lp.topMargin = topMargin;
		lp.width = screenWidth;
		lp.height = screenHeight;
		setLayoutParams(lp);
		
		updateDisplayOrientation();
		
		// The flash is set after the preview starts and the camera is handed to the manager only
		// after setup is complete.
		camera.startPreview();
		setFlashMode(cameraController.getLightStatus());
		
		cameraController.setActivityCamera(camera);
	}
	
	public void startPreview() {
		if (camera != null) {
			try {
				camera.startPreview();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void stopPreview() {
		if (camera != null) {
			try {
				camera.stopPreview();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void releaseCamera() {
		cameraController.releaseCamera(camera);
		camera = null;
	}

	/**
	 * The facing is advanced before release, so releaseCamera frees the old camera and openCamera
	 * opens the new one.
	 */
	public void switchCamera() {
		cameraFacing = cameraFacing.next();
		releaseCamera();
		openCamera(cameraFacing, cameraFacing == CameraFacing.CAMERA_BACK);
	}

	public void switchFlashMode() {
		FlashMode flashMode = cameraController.getLightStatus().next();
		setFlashMode(flashMode);
	}
	
	public boolean isBackCamera() {
		return cameraFacing == CameraFacing.CAMERA_BACK;
	}
	
	/**
	 * The tilt is captured right after the shutter request, so getPicRotation uses the pose at
	 * capture. A missing camera throws inside the try, and the method then returns false after
	 * showing the failure toast and trying to restart the preview.
	 */
	public boolean takePicture() {
		boolean result = true;
		try {
			focusController.lockFocus();
			camera.takePicture(null, null, pictureCallback);
			orientationTracker.rememberOrientation();
			result = true;
		} catch (Throwable e) {
		    result = false;
			e.printStackTrace();
			Log.e("CameraView", "photo fail after Photo Clicked");       
			if (MainActivity.instance != null) {
				ToastUtil.displayToastCenter(MainActivity.instance, R.string.topic_camera_takephoto_failure);
			}  
			try {
				camera.startPreview();
			} catch (Throwable e3) {
				e3.printStackTrace();
			}
		}
		
		return result;
	}

	/**
	 * Returns -1 with no camera or no zoom support, otherwise the device maximum capped at 40: a
	 * device maximum of 60 gives 40 and 30 gives 30.
	 */
	public int getMaxZoom() {
		int maxZoom = 40;
		if (camera == null) {
			return -1;
		} else {
			Camera.Parameters params = camera.getParameters();
			if (!params.isZoomSupported()) 
				return -1;
			if (params.getMaxZoom() <= maxZoom) {
				maxZoom = params.getMaxZoom();
			}
			return maxZoom;
		}
	}

	/**
	 * The value is passed on unchecked; zoom is recorded only when the camera supports zoom.
	 */
	public void setZoom(int value) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.isZoomSupported()) {
				parameters.setZoom(value);
				camera.setParameters(parameters);
				zoom = value;
			}
		}
	}
	
	public int getZoom() {
		return zoom;
	}
	
	/**
	 * A mode listed in noFlashModes is skipped by recursing on the next mode. The mode that was
	 * asked for is stored as the light status even when the camera ends up with a fallback or no
	 * change.
	 */
	private void setFlashMode(FlashMode flashMode) {
	    if (CameraManager.noFlashModes.contains(flashMode)) {
	        setFlashMode(flashMode.next());
	    } else if (camera == null || camera.getParameters() == null || camera.getParameters().getSupportedFlashModes() == null) {
	    	return;
		} else {
		    Camera.Parameters parameters = camera.getParameters();
			List<String> flashModes = camera.getParameters().getSupportedFlashModes();
			switch (flashMode) {
			    // If auto is unsupported the flash setting is left as it was, but the parameters
			    // are still written back.
			    case LIGHT_AUTO:
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        break;
                    } 
                    break;
			    case LIGHT_ON:
                    // When on is unsupported it falls back to auto, then to off.
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    } else {
                        if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);                            
                        }                        
                    }
			        break;
				case LIGTH_OFF:
					// Off is set without checking the supported list.
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					break;
				default:
					break;
			}
			
			camera.setParameters(parameters);
			cameraController.setLightStatus(flashMode);
		}
	}
	
	public int getPicRotation() {
		// This is the rotation to apply to the saved JPEG. It combines the sensor-to-display
		// offset, the device tilt captured at shutter time, and the screen rotation. For example,
		// 90 + 90 + 0 gives 180.
		// The front camera is mirrored, so its tilt is applied in the opposite direction.
		int tilt = orientationTracker.getRememberedNormalOrientation();
		if (cameraFacing == CameraFacing.CAMERA_FRONT) {
			tilt = (360 - tilt) % 360;
		}
		// Since cameraOrientation already subtracts the screen rotation, adding displayRotation
		// cancels it. A sensor at 90 with the screen at 90 gives 0 + tilt + 90, which equals 90
		// plus the tilt.
		int rotate = (cameraOrientation + tilt + displayRotation) % 360;
		return rotate;
	}
	
	/**
	 * The enum ordinal is used as the camera index. The direction is saved only after setup
	 * succeeds, and the front camera has its focus locked while the back camera has it unlocked.
	 */
	private void openCamera(CameraFacing facing, boolean switchCallBack) {
	    int cameraIdx = facing.ordinal();
	    try {
	        camera = cameraController.openCameraFacing(cameraIdx);
            focusController.restFoucs();
        } catch (Exception e) {
            if (MainActivity.instance != null) {
                ToastUtil.displayToastCenter(MainActivity.instance, R.string.tips_camera_forbidden);
            }
            e.printStackTrace();
        }
	    
        if (camera != null) {
            try {
                // The surface must be attached before setupCamera starts the preview; an
                // IOException here skips the setup.
                camera.setPreviewDisplay(getHolder());
                setupCamera();
                cameraController.setCameraDirection(facing);
                if (facing == CameraFacing.CAMERA_FRONT) {
                    focusController.lockFocus();
                } else {
                    focusController.unlockFocus();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
		
		// The switch callback runs even when opening failed and camera is null.
		if (switchCallback != null) {
			switchCallback.switchCamera(switchCallBack);
		}
	}

	/**
	 * The point is in the camera's focus-area space, -1000 to 1000 on each axis. A 600-unit square
	 * around it is clipped to that range: (900, -800) becomes left 600, top -1000, right 1000,
	 * bottom -500.
	 */
	protected boolean focusAtPoint(Point point, Camera.AutoFocusCallback callback) {
		if (camera == null) {
			return false;
		}
		
		Camera.Parameters parameters;
		try {
			parameters = camera.getParameters();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (parameters.getMaxNumFocusAreas() > 0) {
				Log.i("CameraView", "onCameraFocus:" + point.x + "," + point.y);
				List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
				int left = point.x - 300;
				int top = point.y - 300;
				int right = point.x + 300;
				int bottom = point.y + 300;
				left = left < -1000 ? -1000 : left;
				top = top < -1000 ? -1000 : top;
				right = right > 1000 ? 1000 : right;
				bottom = bottom > 1000 ? 1000 : bottom;
				focusAreas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
				
				parameters.setFocusAreas(focusAreas);
				try {
					camera.setParameters(parameters);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			} else {
				// Without focus-area support, or on older platforms, it only triggers autofocus;
				// after setting an area it also falls through to autofocus at the end.
				return autoFocus(callback);
			}
		}
		return autoFocus(callback);
	}

	private boolean autoFocus(Camera.AutoFocusCallback callback) {
		try {
			camera.autoFocus(callback);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogUtil.i("CameraView", "surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtil.i("CameraView", "surfaceCreated");
		// The manager releases any camera it already holds before this view opens its own.
		cameraController.releaseStartTakePhotoCamera();
		// Opening happens only when no camera is held, so a repeated create does not open a second
		// one.
		if (camera == null) {
			openCamera(cameraFacing, false);
			if (prepareListener != null) {
				prepareListener.onPrepare(cameraFacing);
			}
			if (camera != null) {
				onCameraOpened();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// The camera is released before the surface so the camera stops drawing into it first.
			releaseCamera();
			if (holder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				holder.getSurface().release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run with a camera open, because it sets that camera's display orientation.
	 */
	private void updateDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraFacing.ordinal(), info);
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		int displayAngle;
		// The front preview is mirrored, so the sum is inverted: a sensor at 270 with the screen
		// at 0 gives 270, then 90. The back camera subtracts instead: 90 and 0 give 90.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			displayAngle = (info.orientation + degrees) % 360;
			displayAngle = (360 - displayAngle) % 360;
		} else {
			displayAngle = (info.orientation - degrees + 360) % 360;
		}
		cameraOrientation = (info.orientation - degrees + 360) % 360;
		displayRotation = degrees;
		camera.setDisplayOrientation(displayAngle);
		LogUtil.i("CameraView", "displayOrientation:" + displayAngle);
	}

	/**
	 * onStart and onStop turn sensor tracking on and off with the host lifecycle.
	 */
	public void onStart() {
		orientationTracker.enable();
	}

	public void onStop() {
		orientationTracker.disable();
	}

	private class OrientationTracker extends OrientationEventListener {
		private int currentOrientation;
		private int rememberedOrientation;

		public OrientationTracker(Context context) {
			super(context, SensorManager.SENSOR_DELAY_NORMAL);
		}
		
		@Override
		public void onOrientationChanged(int orientation) {
			if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
				return;
			} else {
				currentOrientation = quantizeOrientation(orientation);
			}
		}

		/**
		 * Rounds to the nearest right angle: (45,135] gives 90, (135,225] gives 180, (225,315]
		 * gives 270, and all other angles give 0. For example, 44 gives 0 and 316 gives 0.
		 */
		private int quantizeOrientation(int orientation) {
			if (orientation <= 315 && orientation > 45) {
				if (orientation > 45 && orientation <= 135) {
					return 90;
				} else {
					if (orientation > 135 && orientation <= 225) {
						return 180;
					} else {
						if (orientation > 225 && orientation <= 315) {
							return 270;
						} else {
							throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
						}
					}
				}
			} else {
				return 0;
			}
		}

		/**
		 * Called at shutter time so that later device movement does not change the photo's
		 * rotation.
		 */
		public void rememberOrientation() {
			rememberedOrientation = currentOrientation;
		}

		public int getRememberedNormalOrientation() {
			return rememberedOrientation;
		}
	}
}
