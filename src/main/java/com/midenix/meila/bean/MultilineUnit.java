/*
 * Generic serializable wrapper around a list of units of type T.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MultilineUnit<T> implements Serializable
{
    private static final long serialVersionUID = 1L;
    public List<T> units;
}
