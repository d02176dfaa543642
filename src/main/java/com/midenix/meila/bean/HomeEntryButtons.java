/*
 * Serializable holder of two lists: EntryButtonsUnit groups in buttonsbox and single MassItem
 * buttons in index.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class HomeEntryButtons implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public List<EntryButtonsUnit> buttonsbox;
	public List<MassItem> index;
}
