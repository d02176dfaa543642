/*
 * Pairs a DressItem with a Topic in its vtalk field.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PublishWearOK implements Serializable {
    
    private static final long serialVersionUID = 1L;
    //"dress":"优衣库 长裤", "vtalk":""
    public DressItem dress;
    public Topic vtalk;
}
