/*
 * Serializable wrapper for a list of MakeupArtistItem entries, held in masters.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MakeupArtistList implements Serializable {
    private static final long serialVersionUID = 1L;

	public List<MakeupArtistItem> masters;
}
