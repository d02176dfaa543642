/*
 * A serializable horoscope entry: sign name and logo, an image with its size, content and advice
 * texts, and a jump label and data pair. It also holds option details, related books, products and
 * topics, and a teacher.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class Constellation implements Serializable{
	private static final long serialVersionUID = 1L;
	public String starname;
	public String starlogo;
	public String img;
	public int img_width;
	public int img_height;
	public String content;
	public String advice_title;
	public String advice_tip;
	public String advice_content;
	public String jump_label;
	public String jump_data;
	public List<ConstellationOption> details;
	public List<VBookListItem> vbooks;
	public List<SearchResultProduct> products;
	public List<Topic> vtalks;
	public ConstellationTeacher teacher;
}
