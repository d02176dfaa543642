/*
 * Serializable detail holding a user, a MassItem circle, share data and a list of common MassVtalk
 * entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassExportItemDetail implements Serializable {
    private static final long serialVersionUID = 1677243565026857671L;

	public User user;
	public MassItem circle;
	public ShareItem share;
	public List<MassVtalk> common_vtalks;
}
