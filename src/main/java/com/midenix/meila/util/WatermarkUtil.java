/*
 * Draws a drawable-resource watermark onto a photo, then saves the result as a JPEG and asks the
 * media scanner to index it. Both initWatermark overloads build a new ARGB_8888 bitmap the size of
 * the source and draw the source on it. They then draw the mark in one of two ways: scaled to 30%
 * of the image width in the top-right corner, or stretched over the whole image. The addWatermark
 * overloads pass initWatermark's result straight to savePic, and a null result means nothing is
 * written.
 */
package com.midenix.meila.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.midenix.meila.MeilaApplication;

public class WatermarkUtil {
	
	/**
	 * Fixed once, at class load, from the external storage root; savePic appends the file name and
	 * ".jpg" to it.
	 */
	public static String storageDir = Environment.getExternalStorageDirectory() + "//meila/Meila/" ;
	
	public static Bitmap initWatermark(Context context, String only_destination_img,int watermarkFile_id,int waterMark_position){
        // If the file cannot be decoded this is null, and the Bitmap overload then returns null.
        Bitmap b_img = BitmapFactory.decodeFile(only_destination_img);
        return initWatermark(b_img, watermarkFile_id, waterMark_position);
	}

	// watermarkFile_id like R.drawable.****, waterMark_position: 1 is topright, anything else is fullscreen
	public static Bitmap initWatermark(Bitmap b_img,int watermarkFile_id,int waterMark_position)
	{
	    // A null source returns null before the watermark resource is loaded.
	    if ( b_img != null ) {
	    	//begin to add watermark
	    	
	    	Bitmap b_mark = BitmapFactory.decodeResource(MeilaApplication.instance.getResources(), watermarkFile_id);
	    	
	 		// 原始风景照片的宽高
	 		int imgWidth = b_img.getWidth();
	 		int imgHeight = b_img.getHeight();
	 		// 原始水印照片的宽高
	 		int markImgWidth = b_mark.getWidth();
	 		int markImgHeight = b_mark.getHeight();
	 		// 水印图片宽度为原图宽度的0.3
	 		float markWidth = imgWidth * 0.3f;

	 		try
	 		{
	 			// For example, a 1000-wide photo gives markWidth 300, and a 150-wide mark then
	 			// gets scale 2.0.
	 			float scale = markWidth / (float) markImgWidth;
	 			/** 创建一个和原图宽高一样的位图对象 */
	 			Bitmap newImg = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
	 			/** 初始化画布 */
	 			Canvas canvas = new Canvas(newImg);
	 			/** 去锯齿 */
	 			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	 			/** 画原始风景位图 */
	 			canvas.drawBitmap(b_img, 0, 0, null);

	 			if ( waterMark_position == 1 ) // top
	 			{
	 				// 按原始水印位图的宽高比例来缩放
	 				Bitmap bp = ImageUtils.scaleWithXY(b_mark, scale);
	 				
	 				// With markWidth 300 on a 1000-wide photo, drawX is 700, so the mark's right
	 				// edge meets the photo's right edge.
	 				float drawX = imgWidth - markWidth;
	 				float drawY = 0;
	 				
	 				/** 画水印图片 */
	 				canvas.drawBitmap(bp, drawX, drawY, new Paint());
	 			}
	 			else // full
	 			{
	 				// Stretches the mark to exactly the photo's size, so its aspect ratio is not
	 				// kept.
	 				Bitmap bp = Bitmap.createScaledBitmap(b_mark, imgWidth, imgHeight, true);
		 			/** 画水印图片 */
		 			canvas.drawBitmap(bp, 0, 0 , null);
	 			}

	 			
	 			/** 保存画布状态 */
	 			canvas.save(Canvas.ALL_SAVE_FLAG);
	 			/** 恢复画布状态 */
	 			canvas.restore();
	 			
	 			return newImg;
	 		}
	 		catch (Exception e)
	 		{
	 			// Any exception is logged, and control falls through to return null.
	 			LogUtil.e("WatermarkUtil", e.getMessage());
	 		}
		}
	
		return null;
		
	}
	
	
	public static void savePic(Context context, Bitmap picBitmap, String fname) {
		if (picBitmap != null) {
			// The same path string is saved and scanned, so the scanner indexes the file just
			// written.
			ImageUtils.saveBitmap(picBitmap, storageDir+ fname + ".jpg", Bitmap.CompressFormat.JPEG);
			MediaScannerConnection.scanFile(MeilaApplication.instance, 
					new String[] {storageDir + fname + ".jpg" }, new String[]{ 
					MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg") }, null);
		}

	}
	
	public static void savePic(Context context, Bitmap picBitmap, String fname, String path) {
		if (picBitmap != null) {
			// The path is joined directly to the name, so it must end with a separator.
			ImageUtils.saveBitmap(picBitmap, path+ fname + ".jpg", Bitmap.CompressFormat.JPEG);
			MediaScannerConnection.scanFile(MeilaApplication.instance, 
					new String[] {path + fname + ".jpg" }, new String[]{ 
					MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg") }, null);
		}

	}
	
	public static void addWatermark(Activity context, Bitmap b_img,int watermarkFile_id,int waterMark_position, String save_fname){
		savePic(context, initWatermark(b_img, watermarkFile_id, waterMark_position), save_fname);		
	}
	
	public static void addWatermark(Activity context, Bitmap b_img,int watermarkFile_id,int waterMark_position, String save_fname, String path){
		savePic(context, initWatermark(b_img, watermarkFile_id, waterMark_position), save_fname, path);		
	}
	
	
}
