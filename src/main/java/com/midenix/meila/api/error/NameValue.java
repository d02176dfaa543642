/*
 * A public, mutable name and value pair, as collected by ApiException.put.
 */
package com.midenix.meila.api.error;

public class NameValue {
    public String name;
    public String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
