/*
 * Serializable subcategory entry with title, slug, an is_all flag, a jump target and an isSelected
 * flag for selection state.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class SubclassifyItem implements Serializable{

    public String title;
    public String slug;
    public boolean is_all;
    public String jump_data;
    public String jump_label;
    public boolean isSelected;
}
