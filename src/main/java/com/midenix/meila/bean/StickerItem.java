/*
 * Serializable sticker entry: id, image, title, isnew flag as an int, a float array, dx and dy
 * offsets and an optional tag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class StickerItem implements Serializable{
	public String id;
	public ImgItem img;
	public String title;
	public int isnew;
	public float[] values;
	public float dx;
	public float dy;
	public TagResource tag;
}
