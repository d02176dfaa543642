/*
 * A default MassItem circle plus a list of circles.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class PublishMassChoose implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public MassItem default_circle;
    public List<MassItem> circles;
}
