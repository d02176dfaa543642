/*
 * Serializable pairing of one MassItem circle with its HuatiTag list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassDetail implements Serializable {
    private static final long serialVersionUID = 1L;

	public MassItem circle;
	public List<HuatiTag> tags;
}
