/*
 * Serializable pair of a color string and a list of Integer positions.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class HeightLightTips implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String color;
	public List<Integer> position;
}
