/*
 * Serializable list block with a header ImgItem, title, intro, jump label and data, a Product
 * list, an up_info_img string and a slug.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class CountryTopList implements Serializable
{
	public ImgItem img;
	public String title;
	public String jump_data;
	public String jump_label;
	public String intro;
	public List<Product> products;
	public String up_info_img;
	public String slug;
}
