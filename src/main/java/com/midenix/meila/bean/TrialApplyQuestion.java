/*
 * Describes one trial application question: its slug, title, and whether the answer needs an image
 * or a number.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TrialApplyQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String slug;
	public String title;
	public boolean is_need_img = false; // 是否需要上传图片
	public boolean is_number = false; // 是否需要输入数字
}
