/*
 * Serializable search result whose equals and hashCode depend only on title, so results with equal
 * titles collapse to one entry in hash-based collections.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CustomTagSearchResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;

    @Override
    public boolean equals(Object o) {
	if (this == o) return true;
	if (o == null || getClass() != o.getClass()) return false;

	CustomTagSearchResult that = (CustomTagSearchResult) o;

	// Two null titles are equal, and a null title never equals a non-null one.
	if (title != null ? !title.equals(that.title) : that.title != null) return false;

	return true;
    }

    @Override
    public int hashCode() {
	return title != null ? title.hashCode() : 0;
    }
}
