/*
 * Serializable pair of an info string and its sig value.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class AliPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String info;
    public String sig;
}
