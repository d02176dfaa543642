/*
 * Toggles the camera flash between torch and off on each click. It uses the camera from
 * CameraManager and keeps its state in the activity's isActive flag and the button background.
 */
package com.midenix.meila.product;

import android.hardware.Camera.Parameters;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.zxing.camera.CameraManager;

/**
 * 闪光灯开关
 */
class FlashToggleListener implements View.OnClickListener{
	final CaptureActivity activity;
	FlashToggleListener(CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		 activity.camera =  CameraManager.getCamera();
		 // With no camera available the click does nothing, leaving isActive and the button
		 // unchanged.
		 if(activity.camera!=null)
		 {
			 activity.cameraParameters = activity.camera.getParameters();
			 
			 // isActive true means this click turns the torch on, shows the close icon and flips
			 // the flag to false; the next click reverses all three.
			 if (activity.isActive) 
			 {
				 activity.manualOpenButton.setBackgroundResource(R.drawable.capture_led_close);
				 if (activity.cameraParameters != null) 
				 {
					 activity.cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
				 }
				 activity.camera.setParameters(activity.cameraParameters);
				 activity.isActive = false;
			} 
			else 
			{
				 activity.manualOpenButton.setBackgroundResource(R.drawable.capture_led_open);
				 if (activity.cameraParameters != null) 
				 {
					 activity.cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
				 }
				 activity.camera.setParameters(activity.cameraParameters);
				 activity.isActive = true;
			}
		}
	}
}
