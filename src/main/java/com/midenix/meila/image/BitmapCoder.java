/*
 * Decodes local image files into a size-limited bitmap, streams remote images to disk with
 * progress, recompresses JPEGs, and hands results to a view or callback on the main thread. A load
 * decodes bounds first, picks a sample size from the max width and height, then decodes, falling
 * back to decodeStreamByCorrect, which raises the sample size on each out-of-memory retry. The
 * bitmap, target view, listeners and origin URL are package-visible fields that BitmapCoderHandler
 * reads when a what-3 message from sendMessage arrives. clear drops this state and the handler,
 * after which sendMessage returns false.
 */
package com.midenix.meila.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.util.DownloadPaths;
import com.midenix.meila.util.ErrorReporter;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapCoder {
	private final String tag = "BitmapCoder";
	private int maxWidth =1080;
	private int maxHeight =1080;
	/**
	 * Compared with the target view's tag to tell whether the view still shows this image before
	 * progress or results are delivered to it.
	 */
	String originUrl ="";
	private Bitmap.Config config= Bitmap.Config.ARGB_8888;

	private Drawable defaultDrawable =null;
	private int defaultResId =0;

	ProgressListener progressListener;
	View targetView;
	ImageCallback imageCallback;

	Bitmap bitmap;
	private String filePath;
	private BitmapFactory.Options originOption;

	private Handler handler =null;

	public BitmapCoder(){
		try {
			// Bound to the main looper so result delivery always runs on the UI thread, whichever
			// thread loads the bitmap.
			handler =new BitmapCoderHandler(this,Looper.getMainLooper());
		} catch (Exception e) {
			LogUtil.e(tag, e.getMessage());
			ErrorReporter.throwException(" public BitmapCoder();",tag,e );
		}
	}

	public BitmapCoder(int maxWidth,int maxHeight){
		this();
		this.maxWidth=maxWidth;
		this.maxHeight=maxHeight;
	}

	public BitmapCoder(View targetV, ProgressListener listener, ImageCallback imageCallback,String originUrl){
		this();
		this.targetView=targetV;
		this.progressListener=listener;
		this.imageCallback=imageCallback;
		this.originUrl=originUrl;
	}

	public void setDefaultDrawable(Drawable drawable){
		this.defaultDrawable =drawable;
	}

	public void setDefaultDrawable(int resId){
		this.defaultResId=resId;
	}

	/**显示图片*/
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void showBitmap(Bitmap bmp){
		if(targetView ==null){
			return;
		}
		// A default resource id wins over defaultDrawable when there is no bitmap; without one,
		// defaultDrawable (possibly null) is shown.
		if(defaultResId !=0 && bmp==null){
			if(targetView instanceof ImageView){
				((ImageView)targetView).setImageResource(defaultResId);
			}else{
				targetView.setBackgroundResource(defaultResId);
			}
			return;
		}

		Drawable drawable = defaultDrawable;
		if(bmp !=null && !bmp.isRecycled()){
			drawable = new BitmapDrawable(targetView.getResources(), bitmap);
		}
		if(targetView instanceof ImageView){
			((ImageView)targetView).setImageDrawable(drawable);
		}else{
			try {
				// setBackground exists only from API 16, so older versions use the deprecated
				// setBackgroundDrawable.
				if (ToastUtil.getCurrentSDKVersion() >= 16) {
					targetView.setBackground(drawable);
				} else {
					targetView.setBackgroundDrawable(drawable);
				}
			}catch (Exception e){
				LogUtil.e(tag,"ignore");
			}
		}
	}

	/**包装progress*/
	public interface ProgressListener{
		 void onProgress(int current,int max);
		 void onDone();
		 void onStart();
		 void onFailed();
	}

	/**图片加载完毕后的回调接口*/
	public interface ImageCallback{
		public void imageLoad(View v, Bitmap bitmap, String url);
	}

	public void setDownloadProgressListener(ProgressListener listener){
		this.progressListener = listener;
	}

	public void setOriginUrl(String url){
		this.originUrl = url;
	}

	public void setDsplay(View v){
		this.targetView =v;
	}

	public void setImageCallback(ImageCallback callback){
		this.imageCallback = callback;
	}
	
	public void setMaxSize(int maxW,int maxH){
		this.maxWidth=maxW;
		this.maxHeight=maxH;
	}

	public void setFilePath(String path){
		filePath =path;
	}
	
	/**发送消息*/
	public boolean sendMessage(int what,Object obj,int... param){
		boolean ret=true;
		try {
			if(handler !=null){
				Message message=new Message();
				message.what=what;
				// Only the first two ints are used, as arg1 and arg2; any further values are
				// ignored.
				for(int i=0;i<param.length;i++){
					if(i==0){
						message.arg1=param[i];
					}else if(i==1){
						message.arg2=param[i];
					}
				}
				if(obj !=null){
					message.obj=obj;
				}
				message.setTarget(handler);
				message.sendToTarget();
			}else{ret=false;}
		} catch (Exception e) {
			LogUtil.e(tag, e.getMessage());
			ErrorReporter.throwException("public boolean sendMessage(int what,Object obj,int... param);",tag,e);
			ret=false;
		}
		return ret;
	}
	
	/**从本地文件加载图片,默认上限maxWidth X maxHeight(默认为1080*1080)*/
	public boolean loadBitmapFromFile(String filepath){
		return loadBitmapFromFile(filepath,maxWidth,maxHeight);
	}

	/**从本地文件加载图片，上限max_w X max_h*/
	public boolean loadBitmapFromFile(String filepath,int max_w,int max_h){
		return loadBitmapFromFile(filepath, max_w,max_h,Bitmap.Config.ARGB_8888);
	}

	/**从本地文件加载图片，上限max_w X max_h,指定颜色*/
	 public boolean loadBitmapFromFile(String filepath,int max_w,int max_h,Bitmap.Config config){
		 boolean ret=false;
		 // The limits, path and config are stored so reload can repeat the decode with the same
		 // size limits.
		 maxWidth=max_w; maxHeight=max_h;
		 this.filePath =filepath;
		 this.config=config;

		 File file=new File(filepath);
		// Files of 100 bytes or less are treated as broken downloads and deleted below instead of
		// decoded.
		if(file.exists() && file.isFile() && file.length()>100){
			try {
				int sampleSize =1;
				BitmapFactory.Options opts =new BitmapFactory.Options();
				opts.inJustDecodeBounds =true;
				BitmapFactory.decodeFile(filepath,opts);
				originOption = opts;
				// For a 4000x3000 image with 1080x1080 limits: round(3.70) = 4 and round(2.78) =
				// 3, so the sample size is 4. Rounding means 1500 wide gives round(1.39) = 1, with
				// no reduction.
				if(opts.outWidth>max_w && max_w>0){
					int samp1=Math.round((float)opts.outWidth/max_w);
					sampleSize =samp1;
				}
				if(opts.outHeight>max_h && max_h>0){
					int samp2=Math.round((float)opts.outHeight/max_h);
					sampleSize = Math.max(sampleSize, samp2);
				}
				opts.inJustDecodeBounds =false;
				opts.inSampleSize =sampleSize;
				opts.inPurgeable=true;
				opts.inPreferredConfig=config;

				bitmap = BitmapFactory.decodeFile(filepath,opts);
			} catch (Throwable e) {
				if (e instanceof OutOfMemoryError) {
					System.gc();
					try {
						Thread.sleep(100);
					} catch (Exception e2) {}
					// originOption is the same options object, already set to the computed sample
					// size, so the retry starts one step coarser; the error is still reported even
					// when the retry succeeds.
					bitmap = decodeStreamByCorrect(filepath, originOption);
				}
				LogUtil.e(tag, e.getMessage());
				ErrorReporter.throwException("public boolean loadBitmapFromFile(String path,int w,int h,Bitmap.Config config);",tag,e);
			}

			if(bitmap !=null){
				ret=true;
			}
		}else if(file.exists() && !(file.length()>100)){
			ImagePaths.deleteFileOrDir(file);
		}
		return ret;
	 }

	/**
	 * Opens the file only to feed the stream overload and always closes it, returning null on any
	 * failure.
	 */
	public Bitmap decodeStreamByCorrect(String filepath,BitmapFactory.Options op){
		Bitmap bitmap=null;
		FileInputStream fins=null;
		try {
			fins =new FileInputStream(filepath);
			bitmap=decodeStreamByCorrect(fins,op);
		} catch (Exception e) {
			LogUtil.e(tag, e.getMessage());
			ErrorReporter.throwException(
					"public Bitmap decodeStreamByCorrect(String filepath,BitmapFactory.Options op);", tag, e);
		} finally {
			try {
				if (fins != null) {
					fins.close();
				}
			} catch (Exception e2) {}
		}
		
		return bitmap;
	}
	
	/**根据指定的options对inputstream进行解码，如果解码失败则尝试增大opts.inSampleSize，直至20
	 * 
	 * @param ins 待解码的输入流
	 * @param op 指定的options
	 * @return 解码后的位图
	 */
	public Bitmap decodeStreamByCorrect(InputStream ins,BitmapFactory.Options op){
		Bitmap bmp=null;
		long start=-1;
		try {
			start = markStart(ins);
			// The sample size is raised before every attempt, so a first call with 4 decodes at 5
			// and each out-of-memory retry goes one higher.
			op.inSampleSize+=1;
			bmp = BitmapFactory.decodeStream(ins, null, op);
		} catch (Throwable e) {
			if (e instanceof OutOfMemoryError) {
				System.gc();
				try {
					Thread.sleep(100);
				} catch (Exception x) {
				}
				// Recursion stops once inSampleSize reaches 20. Retries read the same stream
				// from its starting position, and stop if it cannot be rewound.
				if (op != null && op.inSampleSize < 20 && rewind(ins, start)) {
					bmp = decodeStreamByCorrect(ins, op);
				}
			}
			// Errors other than OutOfMemoryError are not retried; they are only logged and
			// reported, and the method returns null.
			LogUtil.e(tag, e.getMessage());
			ErrorReporter.throwException("public Bitmap decodeStreamByCorrect(InputStream ins,BitmapFactory.Options op);", tag, e);
		}
		return bmp;
	}

	/**
	 * A FileInputStream records its channel position as the restart point; other streams are
	 * marked if they support it, and -1 means no position was recorded.
	 */
	private long markStart(InputStream ins) throws IOException {
		if (ins instanceof FileInputStream) {
			return ((FileInputStream) ins).getChannel().position();
		}
		if (ins.markSupported()) {
			ins.mark(Integer.MAX_VALUE);
		}
		return -1;
	}

	private boolean rewind(InputStream ins, long start) {
		try {
			// A non-negative start only comes from markStart's FileInputStream branch, so the cast
			// here matches that case.
			if (start >= 0) {
				((FileInputStream) ins).getChannel().position(start);
				return true;
			}
			if (ins.markSupported()) {
				ins.reset();
				return true;
			}
		} catch (Exception e) {
			LogUtil.e(tag, e.getMessage());
		}
		return false;
	}
					
	
	/**重新加载图片*/
	public boolean reload(){
		// Uses the three-argument overload, so a reload decodes as ARGB_8888 whatever config the
		// last load used.
		return loadBitmapFromFile(filePath,maxWidth,maxHeight);
	}
	
	/**返回图片*/
	public Bitmap getBitmap(){
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public BitmapFactory.Options getOriginOption() {
		return originOption;
	}

	public void clear(){
		filePath =null;
		originOption =null;
		targetView=null;
		originUrl=null;
		config=null;
		progressListener=null;
		imageCallback=null;
		bitmap=null;

		try {
			// Drops any pending messages of kinds 0 to 3 so a queued result cannot reach the view
			// or listeners after their fields are cleared.
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler =null;
		} catch (Exception e) {
			LogUtil.e(tag, e.getMessage());
			ErrorReporter.throwException("public void clear();",tag, e);
		}
	}

    public String getFilePath() {
        return filePath;
    }

    public boolean reduceBmpQuality(String filepath,String save_to_path,int quality){
		boolean ret=false;
		FileInputStream fis =null;
		FileOutputStream fos =null;
		Bitmap bmp=null;
		try {
			fis =new FileInputStream(filepath);
			bmp = BitmapFactory.decodeStream(fis);
			File file=new File(save_to_path);
			// Quality outside 1..99 falls back to 80, so 0 and 100 both become 80 while 50 is
			// kept.
			if(quality>=100 || quality<=0){
				quality=80;
			}
			fos =new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			// Success also requires the saved file to exceed 100 bytes, the same threshold
			// loadBitmapFromFile uses to accept a file.
			if(file.exists() && file.length()>100){
				ret=true;
			}
		} catch (Throwable e) {
			if (e instanceof OutOfMemoryError) {
				System.gc();
				try {
					Thread.sleep(100);
				} catch (Exception e2) {}
			}
			LogUtil.e(tag, e.getMessage());
			ErrorReporter.throwException("public boolean reduceBmpQuality(String readPath, String savePath, int quality);",tag,e);
		}finally {
			// Each resource is released in its own try, so a null stream or bitmap from an earlier
			// failure does not stop the others.
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				bmp.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**根据原图url 以流的方式存储 落地图*/
	public boolean saveBitmapFromUrl(String url,String to_filepath){
		return saveBitmapFromUrl(url,to_filepath,null);
	}

	/**根据原图url 以流的方式存储 落地图
	 @param url:图片url
	 @param to_filepath:保存路径文件名
	 @param task:图片下载回调接口*/
	public boolean saveBitmapFromUrl(String url, String to_filepath, BitmapManager.BitmapTask task) {
		boolean ret =false;
		FileOutputStream fos =null;
		filePath=url;
		// One-element array passed to getStreamFromURL; its first slot is reported as the max
		// value in each progress call.
		int[] total =new int[1];
		InputStream is =UrlUtil.getStreamFromURL(filePath,total);
		if(is ==null){
			return false;
		}
		File file=ImagePaths.createFile(to_filepath);
		if(file ==null){
			return false;
		}
		try {
			fos =new FileOutputStream(file);
			int count = 0;
			byte[] buffer = new byte[1024 * 4];
			int readCount = 0; // 已经成功读取的字节的个数
			boolean publish =false;//是否需要发布进度
			// Progress is published only when there is no target view, or the view's tag still
			// equals originUrl; this is decided once before the copy loop.
			if(progressListener !=null){
				if(targetView ==null){
					publish =true;
				}else if(originUrl !=null && originUrl.equals((String) targetView.getTag())){
					publish =true;
				}
			}
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
				readCount += count;
				// shouldNotify is checked on every 4 KB chunk, so a task can stop progress updates
				// partway through the copy.
				if(publish && (task ==null || task.shouldNotify)){
					progressListener.onProgress(readCount,total[0]);//显示进度
				}
			}
			ret=true;
		} catch (Throwable e) {
			e.printStackTrace();
			// On failure the streams are closed before deleting, so no partial file is left at the
			// destination.
			DownloadPaths.closeIO(fos,is);
			if(file.exists()){
				file.delete();
			}
			ErrorReporter.throwException("public boolean saveBitmapFromUrl(String url,String absolutePath,BitmapManager.BitmapTask task);",tag,e);
			ret =false;
		}finally {
			DownloadPaths.closeIO(fos,is);
		}
		return ret;
	}

	/**
	 * Returns the bitmap's byte count, e.g. a 1080x1080 ARGB_8888 bitmap gives 4320 row bytes x
	 * 1080 = 4665600, and 1 rather than 0 when no bitmap is held.
	 */
	public int sizeOf(){
		int size=1;
		if(bitmap !=null){
			size= bitmap.getRowBytes()* bitmap.getHeight();
		}
		return size;
	}

	@Override
	public void finalize(){
		this.clear();
	}
}
