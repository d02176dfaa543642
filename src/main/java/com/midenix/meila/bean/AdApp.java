/*
 * Serializable app ad record with apk, package name, summary, title and logo.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class AdApp implements Serializable {
    private static final long serialVersionUID = 1L;
    public String apk,package_name,summary,title,logo;
}
