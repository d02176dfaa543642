/*
 * Pairs an image with a jump target for one user content item.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class UserContent implements Serializable
{
	public ImgItem img;
	public String jump_data;
	public String jump_label;
}
