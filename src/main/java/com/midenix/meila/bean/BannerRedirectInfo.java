/*
 * Redirect description: a method, a URL and a string-to-string payload map.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.HashMap;

public class BannerRedirectInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String method;
    public String url;
    public HashMap<String, String> payload;
}
