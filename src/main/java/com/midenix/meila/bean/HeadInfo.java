/*
 * Serializable header with title, content text and an ImgItem, and DiscoveryUser and HotestTopic
 * each hold one.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class HeadInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String title;
	public String content;
	public ImgItem img;
}
