package com.midenix.meila.bean;

/**
 * One name/value pair of a query; pairs sort by name, as a signature string needs.
 */
public class QueryString implements Comparable<QueryString> {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int compareTo(QueryString another) {
		// String.compareTo is case-sensitive. A null name throws NullPointerException when the
		// pairs are sorted.
		return name.compareTo(another.name);
	}
}
