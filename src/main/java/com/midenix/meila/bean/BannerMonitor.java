/*
 * Show and click monitor URLs for one banner.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class BannerMonitor implements Serializable {
    public String show_monitor_url;
    public String click_monitor_url;
}
