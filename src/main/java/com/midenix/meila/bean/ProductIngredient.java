/*
 * Plain data of one ingredient in public fields; each setter only stores its argument, with no
 * check, so null or empty values are kept as given.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * One ingredient of a cosmetic: names, source, effects (chars) and its safety index (mind).
 */
public class ProductIngredient implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String source;
	public String detail;
	public String[] chars;
	public String uv;
	/**
	 * Stays 0 until set, like any int field.
	 */
	public int mind;
	public String lrritating;
	public String tbAcne;
	public String alias;
	public String chsName;
	public String slug;

	public void setName(String name) {
		this.name = name;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing its elements changes the
	 * ingredient.
	 */
	public String[] getChars() {
		return chars;
	}

	/**
	 * Keeps the caller's array, not a copy.
	 */
	public void setChars(String[] chars) {
		this.chars = chars;
	}

	public void setUv(String uv) {
		this.uv = uv;
	}

	public int getMind() {
		return mind;
	}

	public void setMind(int mind) {
		this.mind = mind;
	}

	public void setLrritating(String lrritating) {
		this.lrritating = lrritating;
	}

	public void setTbAcne(String tbAcne) {
		this.tbAcne = tbAcne;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getChsName() {
		return chsName;
	}

	public void setChsName(String chsName) {
		this.chsName = chsName;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}
}
