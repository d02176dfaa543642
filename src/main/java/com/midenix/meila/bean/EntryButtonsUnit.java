/*
 * Serializable titled group of MassItem buttons, and HomeEntryButtons keeps a list of these
 * groups.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class EntryButtonsUnit implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String title;
	public List<MassItem> button;

}
