package com.midenix.meila.bean;

import android.text.TextUtils;

import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;

/**
 * One picture in the sizes the server keeps: img (the original, largest), img2 (big), img3
 * (middle) and img4 (small), with the sizes' widths and heights.
 */
public class ImgItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String img;
	public String img2;
	public String img3;
	public String img4;
	public int img_width;
	public int img_height;
	public int img2_width;
	public int img2_height;
	public int img3_width;
	public int img3_height;
	public boolean is_long; // 长图
	public String jump_url;

	/**
	 * The picture shown in a list: the big one, but in small-image mode the middle one unless the
	 * big one is already cached on disk or the picture is a long one (as the topic page picks).
	 */
	public String thumb() {
		// The middle image is used only when small-image mode is on, the picture is not long, img3
		// is not empty and img2 is not yet on disk. An img2 already cached costs no download.
		return useMiddle() ? img3 : img2;
	}

	public int thumbW() {
		// This uses the same test as thumb(), so the width and height belong to the picture
		// returned.
		return useMiddle() ? img3_width : img2_width;
	}

	public int thumbH() {
		return useMiddle() ? img3_height : img2_height;
	}

	private boolean useMiddle() {
		return ToastUtil.isSmallImageMode() && !is_long && !TextUtils.isEmpty(img3)
				&& !ImagePaths.isBitmapExist(ImagePaths.getBitmapLocatPath(img2));
	}

	/**
	 * The home feed shows the original picture, or the big one when there is no original.
	 */
	public String homeFeedImg() {
		// A null or empty original falls back to img2.
		return TextUtils.isEmpty(img) ? img2 : img;
	}

	public int homeFeedImgW() {
		// This uses the same emptiness test as homeFeedImg(), so the size matches the picture
		// chosen.
		return TextUtils.isEmpty(img) ? img2_width : img_width;
	}

	public int homeFeedImgH() {
		return TextUtils.isEmpty(img) ? img2_height : img_height;
	}

	public boolean has_jump_link() {
		// A null or empty jump_url both count as no link.
		return !TextUtils.isEmpty(jump_url);
	}
}
