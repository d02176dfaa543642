/*
 * Serializable detail for one user with a MassItem circle, a list of MassVtalk nails and share
 * data.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ManicuristBeautyNail implements Serializable {
    private static final long serialVersionUID = 3523296106088512082L;

	public User user;
	public MassItem circle;
	public List<MassVtalk> nails;
	public ShareItem share;
}
