/*
 * Product in an appraisal report, with its numeric score and a score tip.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class AppraiseReportProduct implements Serializable {
    private static final long serialVersionUID = 1L;
    public double score;
    public String score_tip;
    public SearchResultProduct product;
}
