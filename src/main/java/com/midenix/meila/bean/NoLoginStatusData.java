/*
 * Groups an image, a NoLoginStatusGirlNeedData entry and an image URL string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class NoLoginStatusData implements Serializable
{

	public ImgItem mylogindrawimg;
	public NoLoginStatusGirlNeedData mygirlnecessary;
	public String drawimg_url;
}
