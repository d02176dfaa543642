/*
 * Suggested word with a title, a jump target and a type; TYPE_TAG and TYPE_NORMAL are the type
 * values defined here.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class AssociationalWord implements Serializable {
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_NORMAL = "normal";

    public String title;
    public String type;
    public String jump_label;
    public String jump_data;
}
