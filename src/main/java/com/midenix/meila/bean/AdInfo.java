/*
 * Ad response wrapper: a list of AdDetail, an interval and a message. Its toString nests each ad's
 * own toString through the list's toString.
 */
package com.midenix.meila.bean;

import java.util.List;

public class AdInfo {
    public List<AdDetail> ads;
    public int interval;
    public String msg;
    @Override
    public String toString() {
        return "AdInfo{" +
                "ads=" + ads +
                ", interval=" + interval +
                ", msg='" + msg + '\'' +
                '}';
    }
}
