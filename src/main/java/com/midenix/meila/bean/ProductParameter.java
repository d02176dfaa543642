/*
 * Holds a product's parameters as public fields with plain getters and setters; only
 * getSkinsString does any work, turning the skins array into one line of text.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * A product's parameters (name, brand, origin, scheme, skins, people, effects, prices).
 */
public class ProductParameter implements Serializable {
	private static final long serialVersionUID = 1L;
	public String shelfLife;
	public String name;
	/**
	 * Prices are doubles and stay 0 when unset.
	 */
	public double price;
	public String[] skins;
	public String scheme;
	public String[] person;
	public double marketPrice;
	public String location;
	public String brand;
	public String brand_slug;
	public String brand_iv;
	public String[] effects;

	public String getShelfLife() {
		return shelfLife;
	}

	public void setShelfLife(String shelfLife) {
		this.shelfLife = shelfLife;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Keeps the caller's array, not a copy; getSkinsString reads it on every call, so later
	 * changes to its elements show up there.
	 */
	public void setSkins(String[] skins) {
		this.skins = skins;
	}

	/**
	 * The skins joined with a full-width comma, as the parameter page joins effects and people;
	 * "-" when there are none.
	 */
	public String getSkinsString() {
		// Without this check, an empty array would give an empty string and a null one would
		// throw.
		if (skins == null || skins.length == 0) {
			return "-";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < skins.length; i++) {
			// The separator goes before every element but the first, so {"dry", "oily"} gives
			// "dry，oily" with no trailing comma; a null element is appended as "null".
			if (i > 0) {
				sb.append("，");
			}
			sb.append(skins[i]);
		}
		return sb.toString();
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String[] getPerson() {
		return person;
	}

	public void setPerson(String[] person) {
		this.person = person;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String[] getEffects() {
		return effects;
	}

	public void setEffects(String[] effects) {
		this.effects = effects;
	}
}
