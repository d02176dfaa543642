/*
 * Serializable tag result whose equals and hashCode depend only on name, so two results with the
 * same name count as one entry in a HashSet or as one key in a HashMap.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CustomTagRecomendResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;

    @Override
    public boolean equals(Object o) {
	if (this == o) return true;
	// Comparing getClass means a subclass instance never equals a base instance, even when the
	// names match.
	if (o == null || getClass() != o.getClass()) return false;

	CustomTagRecomendResult that = (CustomTagRecomendResult) o;

	if (name != null ? !name.equals(that.name) : that.name != null) return false;

	return true;
    }

    @Override
    public int hashCode() {
	// A null name hashes to 0, which stays consistent with equals, where two null names compare
	// equal.
	return name != null ? name.hashCode() : 0;
    }
}
