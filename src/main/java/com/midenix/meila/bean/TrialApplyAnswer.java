/*
 * Holds one trial application answer: a slug, text content and an image.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TrialApplyAnswer implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String slug;
	public String content;
	public String img;
}
