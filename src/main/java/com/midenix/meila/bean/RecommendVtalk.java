/*
 * Serializable value holder for a list of Huati items, a has_more paging flag and two jump
 * strings, all as public fields with no logic.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendVtalk implements Serializable {
    public boolean has_more;
    public List<Huati> vtalks;
    public String jump_label;
    public String jump_data;
}
