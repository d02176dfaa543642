/*
 * Serializable post card extending BaseDataModel, holding a slug, an image and its size, the
 * Topic, like state and count, special words, a score message and StyleItem tags.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassVtalk extends BaseDataModel implements Serializable {
    private static final long serialVersionUID = -3099509795075006918L;
    
	public String slug;
	public String img;
	public int img_width;
	public int img_height;
	public Topic vtalk;
	public boolean is_like;
	public int like_count;
	public String special_words;
	public String gain_score_msg;
	public List<StyleItem> tags;
}
