/*
 * Serializable section made of a title, an intro text and a list of BestUnit tiles.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MbuyBest implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;
    public String intro;
    public List<BestUnit> units;

}
