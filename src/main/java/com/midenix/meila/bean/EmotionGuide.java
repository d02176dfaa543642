/*
 * Serializable guide with a title, an image and that image's int width and height.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class EmotionGuide implements Serializable
{
	public String title;
	public String img;
	public int img_width;
	public int img_height;
}
