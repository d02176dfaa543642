/*
 * Option group of a ware: a field name and its attribute values.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class WareChoices implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String field;
	public List<String> attrs;
	
}
