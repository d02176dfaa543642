/*
 * Serializable menu entry with name, title and a jump target; the two-argument constructor fills
 * only title and jump_label.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class AboutMeilaItem implements Serializable {
    public String name, title, jump_label, jump_data;

    public AboutMeilaItem() {
    }

    public AboutMeilaItem(String title, String jump) {
        this.title = title;
        this.jump_label = jump;
    }

}
