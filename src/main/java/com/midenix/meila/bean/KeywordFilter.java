/*
 * Serializable keyword together with its list of AssociationalWord entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class KeywordFilter implements Serializable {
    private static final long serialVersionUID = 1L;

	public String keyword;
	public List<AssociationalWord> associationalWords;
}
