/*
 * Plain serializable holder for one user tag, carrying display text, two icon strings, an enabled
 * flag and a jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 用户标签
 */
public class UserTag  implements Serializable {

	private static final long serialVersionUID = 1L;
	public String slug;
	public String title;
	public String icon_gray;
	public String icon_enabled;
	public boolean enabled;  // 是否已经添加标签
	public String jump_label;
	public String jump_data;
	
}
