/*
 * Serializable section holding a title, an intro, an int template value and a list of
 * DiscoveryUnit entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MbuyDiscovery implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;
    public String intro;
    public int template;
    public List<DiscoveryUnit> units;

}
