/*
 * Serializable wrapper around a list of MassItem circles.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassSearchList implements Serializable {
    private static final long serialVersionUID = 1L;

	public List<MassItem> circles;
}
