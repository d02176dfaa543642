package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * A search keyword or hot tag: shown by name (or key, or title), with its jump and colour; hot
 * keywords sort by weight, heaviest first.
 */
public class KeyWords implements Serializable, Comparable<KeyWords> {
	private static final long serialVersionUID = 1L;

	public String name;
	public String key;
	public String title;
	public String text_color;
	public String jump_label;
	public String jump_data;
	public int tag_id;
	public int tagsId;
	public int type;
	public int weight;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public int compareTo(KeyWords another) {
		// Reversed order, so a higher weight sorts first: weights 2 and 5 sort as 5, 2. Equal
		// weights compare as 0, so a stable sort keeps their incoming order.
		return another.weight < weight ? -1 : (another.weight == weight ? 0 : 1);
	}

	@Override
	public String toString() {
		return "KeyWords [name=" + name + ", weight=" + weight + "]";
	}
}
