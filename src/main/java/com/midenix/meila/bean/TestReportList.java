/*
 * Serializable wrapper around a list of Topic entries held in vtalks.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class TestReportList implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public List<Topic> vtalks;
}
