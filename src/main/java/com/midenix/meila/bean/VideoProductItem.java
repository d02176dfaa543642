/*
 * Serializable pairing of a search-result product with a number of seconds.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class VideoProductItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public long seconds;
    public SearchResultProduct product;
}
