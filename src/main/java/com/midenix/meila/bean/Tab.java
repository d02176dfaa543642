/*
 * Plain state for one tab: slug, name, selection, an untyped Enum kind, a page number and a
 * loading flag that starts true.
 */
package com.midenix.meila.bean;

public class Tab
{
    public String slug;
    public String name;
    public boolean selected;
    public Enum type;
    public int page;
    public boolean isLoading = true;
}
