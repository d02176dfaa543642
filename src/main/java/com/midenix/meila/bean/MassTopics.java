/*
 * Serializable page of Topic entries with a has_more flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassTopics implements Serializable {
    private static final long serialVersionUID = 1L;

	public List<Topic> vtalks;
	public boolean has_more;
}
