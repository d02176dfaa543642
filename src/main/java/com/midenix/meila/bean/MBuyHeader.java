/*
 * Serializable module header with title, intro, template, jump target and a has-more flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MBuyHeader implements Serializable{

    private static final long serialVersionUID = 1L;
	public String jump_label;
	public String jump_data;
	public String title;
	public boolean hasMore;
	public String intro;
	public String template;
	
	/**
	 * Copies the six header fields, mapping has_more to hasMore, and leaves the units and products
	 * lists behind; a null module throws NullPointerException.
	 */
	public void copyFromMbuyModule(MbuyModule module) {
		hasMore = module.has_more;
		intro = module.intro;
		jump_data = module.jump_data;
		jump_label = module.jump_label;
		title = module.title;
		template = module.template;
	}
	
}
