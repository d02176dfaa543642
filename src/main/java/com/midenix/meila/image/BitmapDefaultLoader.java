/*
 * Picks a placeholder bitmap for a view from its measured size: views as wide as the screen and at
 * least px272 tall get the application's full loading bitmap. Other views at least px272 in both
 * dimensions get the small loading bitmap, and the rest get none. The pixel sizes are read from
 * dimension resources once, when the class is initialized.
 */
package com.midenix.meila.image;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**控件对应的默认背景*/
public class BitmapDefaultLoader {

	/**
	 * Bucket codes returned by pickSizeBucket; only their equality matters.
	 */
	private static final int idle =0x1111;
	private static final int half =0x1112;
	private static final int full =0x1113;
	
	public static final int px272Size =ToastUtil.getResources().getDimensionPixelOffset(R.dimen.px_272_w750);
	public static final int px166Size =ToastUtil.getResources().getDimensionPixelOffset(R.dimen.px_166_w750);

	public static final int px120Size =ToastUtil.getResources().getDimensionPixelOffset(R.dimen.px_120_w750);

	public static final int px94Size =ToastUtil.getResources().getDimensionPixelOffset(R.dimen.px_94_w750);
	public static final int px68Size =ToastUtil.getResources().getDimensionPixelOffset(R.dimen.px_68_w750);

	public static Bitmap loadDefalutDrawable(View v){
		Bitmap ret =null;

		final int w=v.getMeasuredWidth();
		final int h=v.getMeasuredHeight();
		LogUtil.i("BitmapDefaultLoader","view width:"+w +"    height:"+h);
		// A view not yet measured has zero width or height and gets no placeholder.
		if(w!=0&&h!=0){
			int r=pickSizeBucket(w, h);
			if(r==idle){
				ret=null;
			}else{
				if(r==full){
					ret=MeilaApplication.instance.getLoadBitmap();
				}else{
					ret=MeilaApplication.instance.getSmallLoadBitmap();
				}
			}
		}
		return ret;
	}

	private static int pickSizeBucket(int w,int h){

		// Full requires the width to equal the screen width exactly; a full-width view shorter
		// than px272 fails the half check too and gets no placeholder.
		if(w==MeilaApplication.screenWidth && h>=px272Size){   //全尺寸
			return full;
		}
		// A view at least px272 wide but shorter than px272 tall falls through to idle.
		if(w>=px272Size && h>=px272Size){
			return half;
		}
		return idle;
	}
}
