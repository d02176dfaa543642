/*
 * Serializable holder for two separate MassItem lists, circles1 and circles2.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassAll implements Serializable {
    private static final long serialVersionUID = 1L;

	public List<MassItem> circles1;
	public List<MassItem> circles2;
}
