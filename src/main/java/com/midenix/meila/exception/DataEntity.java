package com.midenix.meila.exception;

import java.io.Serializable;

/**
 * A row that DataManager keeps: a table named after the class, a column for each of its plain
 * fields (text and numbers), and the row id _id.
 */
public class DataEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Set by DataManager.insert. insert and update never write it as a column.
     */
    public long _id;
}
