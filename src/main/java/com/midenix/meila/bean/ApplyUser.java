/*
 * Serializable wrapper that holds a list of User records.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyUser implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<User> users;
}
