/*
 * Ad placement names; value() gives the constant's name in lower case, so INDEX_MAKEUP becomes
 * index_makeup.
 */
package com.midenix.meila.bean;

public enum AdSource {
    STARTUPPAGE,
    INDEX_MAKEUP,
    INDEX_GOODS,
    INDEXFEED;
    public String value(){
        return this.toString().toLowerCase();
    }
}
