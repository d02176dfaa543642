/*
 * A named item with slug and image, marked by the is_interest flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PersonalInterst implements Serializable
{
	public String name;
	public String slug;
	public String img;
	public boolean is_interest;
}
