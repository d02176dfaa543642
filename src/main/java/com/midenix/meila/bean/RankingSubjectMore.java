/*
 * Header or more entry of a ranking topic: title, intro, image and jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 得赞榜 专题  more
 * 
 *
 */
public class RankingSubjectMore implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String title;
	public String intro;
	public ImgItem img;
	public String jump_label;
	public String jump_data;
}
