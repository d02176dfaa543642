/*
 * Runs the barcode scanner screen. The camera opens once its preview surface exists, and
 * handleDecode receives the decoded text and frame. From there the code either broadcasts the raw
 * barcode or looks it up on the server on a background thread, which reports back by sending
 * resultHandler a message. handleBarcodeResult then chooses the next screen from the server's
 * return code, the capture mode and whether a product matched. The camera and decode handler are
 * opened in onResume or surfaceCreated and torn down in onPause, so both are rebuilt on every
 * resume.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.zxing.camera.CameraManager;
import com.midenix.meila.zxing.decoding.CaptureActivityHandler;
import com.midenix.meila.zxing.decoding.InactivityTimer;
import com.midenix.meila.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivityGroup implements SurfaceHolder.Callback {
	private static final String TAG = "CaptureActivity";

	/**
	 * Raw response of the last barcode lookup. It is written on the fetch thread and read by
	 * handleBarcodeResult to check for return code 200004.
	 */
	ServerResult serverResult;
	
	private CaptureActivityHandler captureHandler;
	private boolean isDecoding = false;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide between opening
	 * the camera at once and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private TextView statusView;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on each resume. When false, initBeepSound does not create the player.
	 */
	private boolean playBeep;
	private boolean resumed;
	boolean isActive = true;
	
	Intent nextIntent;
	Camera camera;
	Camera.Parameters cameraParameters;
	
	// 11: broadcast match, 12: open detail, 10: return match, 13: return barcode only
	private int captureMode = 11;
	
	private Bitmap barcodeBitmap;//原始图片
	private String barcodeText;//条形码
	private BarcodeResult barcodeResult ;//结果
	
	private ImageView leftIcon;
	private TextView rightText;
	Button manualOpenButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
        // Overrides the field default of 11. A launch without the extra falls back to 10, which
        // returns the matched result to the caller.
        captureMode = getIntent().getIntExtra("capture_for", 10);
        
		// Must run before onResume, because initCamera and onPause both go through
		// CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		statusView = (TextView) findViewById(R.id.txtResult);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

        RelativeLayout header = (RelativeLayout)findViewById(R.id.header);
        leftIcon = (ImageView) header.findViewById(R.id.left_iv);
        leftIcon.setOnClickListener(new CaptureBackClickListener(this));

        rightText = (TextView) header.findViewById(R.id.right_iv);
        rightText.setOnClickListener(rightClickListener);

        manualOpenButton = (Button)findViewById(R.id.capture_manual_open);
        manualOpenButton.setOnClickListener(manualOpenListener);
	}

	private View.OnClickListener manualOpenListener = new FlashToggleListener(this);

	private View.OnClickListener rightClickListener = new ManualInputClickListener(this);
	
	@Override
	public void onResume() {
		super.onResume();
		
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera can open straight away. Otherwise opening
		// waits for surfaceCreated, which is reached after this callback is registered.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent and vibrate both turn it off.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		resumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops decoding and drops the handler before the camera driver is closed, so the next
		// initCamera builds a fresh handler.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

	/**
	 * Opens the camera driver on the given surface, then creates the decode handler only if none
	 * exists. If opening throws an I/O or runtime error, it returns without creating a handler,
	 * and getHandler keeps returning null.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second creation callback opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume registers the callback and waits for a new surface
		// instead of opening the camera at once.
		hasSurface = false;
		if (camera!=null){
			CameraManager.stopPreview();
		}
	}
	
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * Resets the inactivity timer, keeps the text and frame, and hands off to finishDecode. The
	 * frame is kept for openAddProduct, which sends it on as bytes.
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		barcodeText = result.getText();
		barcodeBitmap = barcode;
		finishDecode();//处理条形码
	}

	/**
	 * Builds the beep player once and reuses it across resumes. The raw resource is attached by
	 * descriptor, offset and length, set to 10% volume on the music stream and prepared
	 * synchronously. An I/O failure leaves mediaPlayer null.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);

	void finishDecode() {
		// Mode 13 skips the server lookup: the text goes out in a broadcast with action "barcode
		// over" and the screen closes. Every other mode fetches product data.
		if (captureMode == 13){//返回条形码
			Intent i = new Intent("barcode over");
			i.putExtra("barcode", barcodeText);
			sendBroadcast(i);
			back();
		}else
		{
            startBarcodeFetch();
		}

	}

	private void startBarcodeFetch() {
		BarcodeFetchThread barcodeFetchThread = new BarcodeFetchThread();
		barcodeFetchThread.start();
	}

	private class BarcodeFetchThread extends Thread {

		/**
		 * Runs on the worker thread. It stores the response and keeps the product bean only when
		 * the response carries an object. It then signals resultHandler with what 1 after a
		 * completed call, or 0 after any exception. run ignores the return value.
		 */
		public Object GetBarcodeResult() {
			try {
				serverResult = ServerApi.GetBarcodeResult(barcodeText);
				if (serverResult!=null && serverResult.obj!=null){
					barcodeResult = (BarcodeResult) serverResult.obj;
				}
				resultHandler.sendEmptyMessage(1);
			} catch (Exception ex) {
				LogUtil.e(TAG, ex);
				resultHandler.sendEmptyMessage(0);
			}
			return barcodeResult;
		}

		@Override
		public void run() {
			GetBarcodeResult();
		}

	};

	/**
	 * Created along with the activity on the main thread, so it binds to the main looper. Its
	 * callback therefore runs on the UI thread even though the fetch thread sends the messages.
	 */
	private Handler resultHandler = new Handler(new CaptureResultHandler(this));

	/**
	 * A missing product bean leads to the add-product screen. Return code 200004 takes priority
	 * over the mode: the bean's jump data is tried first, and a web page at its url opens only
	 * when that jump returns false. Otherwise modes 11, 12 and 10 each act on a match and open the
	 * not-a-product screen when hasProduct is false; any other mode does nothing here. Example:
	 * mode 12, ret 0 and hasProduct true open the product detail page by slug.
	 */
	protected void handleBarcodeResult() {

		if (barcodeResult != null) {
			if (serverResult!=null && serverResult.ret==200004){
				if (!MeilaJump.jump(currentActivity, barcodeResult.jump_data, barcodeResult.jump_label)){
					startActivity(WebViewActivity.getStartActIntent(currentActivity,barcodeResult.url,null));
				}
			}else if (captureMode==11){
				if (barcodeResult.hasProduct) {
					broadcastMatchedResult();
				} else {
					openNotProduct();
				}
			}
			else if (captureMode==12){
				if (barcodeResult.hasProduct) {
					openProductDetail();
				} else {
					openNotProduct();
				}
			}
			else if (captureMode==10){
				if (barcodeResult.hasProduct) {
					returnMatchedResult();
				} else {
					openNotProduct();
				}
			}
		} else {
			openAddProduct();
		}

	}

	/**
	 * Passes the source tag, the barcode and the frame converted to bytes, then finishes so that
	 * back navigation skips the scanner.
	 */
	protected void openAddProduct() {
		nextIntent = new Intent(this, ScanAddProductActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("where_from", TAG);
		bundle.putString("barcode", barcodeText);
		bundle.putByteArray("barcodeBitmap", ImageUtils.Bitmap2Bytes(barcodeBitmap));
		nextIntent.putExtras(bundle);
		startActivity(nextIntent);
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		finish();
	}
	
	protected void openNotProduct() {
		nextIntent = new Intent(this, NotCosmeticActivity.class);
		nextIntent.putExtra("NotProductActivity.KEY_BARCODE", barcodeText);
		// Reads fields of barcodeResult, which is safe only because every call comes from the
		// branch where the bean is non-null.
		nextIntent.putExtra("NotProductActivity.KEY_PRODUCT_NAME", barcodeResult.name);
		nextIntent.putExtra("NotProductActivity.KEY_TIPS", barcodeResult.msg);
		startActivity(nextIntent);
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		finish();
	}


	protected void openProductDetail() {
		startActivity(ProductDetailActivity.getStartActIntent(currentActivity, barcodeResult.slug));
		finish();
	}
	
	/**
	 * Uses one intent twice: as the activity result for a caller waiting on a result, and as a
	 * broadcast. broadcastMatchedResult only broadcasts.
	 */
	protected void returnMatchedResult() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("barcode_result", barcodeResult);
		nextIntent = new Intent("capture_has_matched_product");
		nextIntent.putExtras(bundle);
		setResult(RESULT_OK, nextIntent);
		sendBroadcast(nextIntent);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	protected void broadcastMatchedResult() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("barcode_result", barcodeResult);
		nextIntent = new Intent("capture_has_matched_product");
		nextIntent.putExtras(bundle);
		sendBroadcast(nextIntent);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

    @Override
    public void onBackPressed() {
        back();
    }

}
