package com.image.album.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.image.album.AlbumHelper;
import com.image.album.camera.widget.CameraView;
import com.midenix.meila.image.ImagePaths;

/**
 * Takes a photo: the camera preview fills the screen, a tap takes the picture, which is saved
 * upright as a JPEG file; the screen returns its path (extra "path").
 */
public class CameraActivity extends Activity {

    CameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        cameraView = new CameraView(this);
        root.addView(cameraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        cameraView.bindActivity(this);
        cameraView.setPictureCallback(new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {
                onPicture(data);
            }
        });
        cameraView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cameraView.takePicture();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        cameraView.onStart();
    }

    @Override
    protected void onStop() {
        cameraView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        cameraView.unbindActivity();
        super.onDestroy();
    }

    void onPicture(byte[] data) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        String path = ImagePaths.getBitmapLocatPath("camera" + System.currentTimeMillis()) + ".jpg";
        if (bitmap != null) {
            int rotation = cameraView.getPicRotation();
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        if (bitmap != null && AlbumHelper.getHelper().saveImg(bitmap, path)) {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
