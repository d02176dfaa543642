/*
 * Serializable pair of an image resource id and text, both set by the constructor.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class InsertChoseData implements Serializable
{
	public int mImgResId;
	public String mText;

	public InsertChoseData(int imgResId, String text)
	{
		mImgResId = imgResId;
		mText = text;
	}
}
