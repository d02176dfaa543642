/*
 * Serializable ad message with an id, name, image and jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 广告
 */
public class AdvertisingMessage implements Serializable {
    public String id;
    public String name;
    public String img;
    public String jump_label;
    public String jump_data;
}
