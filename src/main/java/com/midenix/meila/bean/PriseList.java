/*
 * Serializable wrapper for a list of PriseItem entries under prizes.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class PriseList implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public List<PriseItem> prizes;
}
