/*
 * Stacks a CropZoomableImageView under a CropImageBorderView, both filling this layout, so the
 * frame overlays the image. The last bitmap given is kept in a field, and clip and setRotate act
 * only when it is non-null. setImageBitmap and setImagePath hand the bitmap to the zoom view as
 * both display and clip source, then relayout it. Rotation always starts from that stored bitmap,
 * never from an earlier rotated result.
 */
package com.midenix.meila.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.midenix.meila.util.LogUtil;

public class CropImageLayout extends RelativeLayout
{
	private CropZoomableImageView zoomImageView;
	private CropImageBorderView borderView;
	
	private Bitmap bitmap;
	
	public final String tag="CropImageLayout";
	
	
	
	public CropImageLayout(Context context)
	{
		this(context, null);
	}

	public CropImageLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CropImageLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		zoomImageView = new CropZoomableImageView(context);
		borderView = new CropImageBorderView(context);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// The border view is added second, so it draws above the image.
		this.addView(zoomImageView, lp);
		this.addView(borderView, lp);
	}
	
	/**
	 * 设置与左右的边距
	 */
	public void setHorizontalPadding(int padding)
	{
		// The same value goes to both children, so the frame and the image use one padding.
		zoomImageView.setHorizontalPadding(padding);
		borderView.setHorizontalPadding(padding);
	}

	/**
	 * 裁切图片，若bitmap为空则返回null
	 */
	public Bitmap clip()
	{
		// Only the stored field is checked; a non-null result is whatever the zoom view's clip
		// returns.
		if (bitmap != null) {
			return zoomImageView.clip();
		}else 
		{
			return null;
		}
	}


	public void setImageBitmap(Bitmap bitmap,boolean isClear) {
		this.bitmap=bitmap;
		// A null bitmap is still stored, so clip then returns null, but the zoom view keeps
		// whatever image it last received.
		if (this.bitmap!=null)
		{
			zoomImageView.setImageBitmap(bitmap);
			zoomImageView.setClipImage(bitmap);
			
			zoomImageView.reLayout();
			zoomImageView.invalidate();
			//是否还原图片大小
			if (isClear) {
				zoomImageView.clearScale();
				zoomImageView.requestLayout();
			}
		}
		
	}
	
	/**
	 * 设置裁剪图片
	 * @param path
	 * @param isClear 是否还原放大比例
	 */
	public void setImagePath(String path,boolean isClear)
	{
		// decodeFile returns null when the file cannot be decoded, which leads to the null path of
		// setImageBitmap.
		Bitmap bitmap=BitmapFactory.decodeFile(path);
		setImageBitmap(bitmap, isClear);
		
	}
	
	/**
     * 设置旋转
     * @param rotate 旋转个度数
     */
    public void setRotate(int rotate)
    {
    	if (bitmap!=null)
		{
    		Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // The field is not replaced by the rotated bitmap, so each angle is absolute:
            // setRotate(90) then setRotate(180) shows the original turned 180 degrees, not 270.
            Bitmap roteBitmap=Bitmap.createBitmap(bitmap, 0, 0,  bitmap.getWidth(),  bitmap.getHeight(), matrix, true);
            //旋转后，保存比例，替换图片的时候不清空
            zoomImageView.saveScale();
			zoomImageView.setImageBitmap(roteBitmap);
	        zoomImageView.setClipImage(roteBitmap);
			zoomImageView.reLayout();
			zoomImageView.invalidate();
			zoomImageView.requestLayout();
		}
    }
    
	
	public void doBlank()
	{
		try {
			// Any exception is swallowed and only its message is logged.
			zoomImageView.doBlank();
		} catch (Exception e) {
			LogUtil.debug(tag, e.getMessage());
		}
		
	}
}
