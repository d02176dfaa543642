/*
 * Click and show monitor string lists for one ad, printable through toString.
 */
package com.midenix.meila.bean;

import java.util.List;

public class AdMonitors {
    public List<String> click;
    public List<String> show;

    @Override
    public String toString() {
        return "AdMonitors{" +
                "click=" + click +
                ", show=" + show +
                '}';
    }
}
