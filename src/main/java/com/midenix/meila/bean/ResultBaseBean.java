package com.midenix.meila.bean;

/**
 * The envelope of every server answer: ret (0: done), msg, and data as JSON text.
 */
public class ResultBaseBean {
    /**
     * Stays -1 by default, so an envelope without a ret never reads as done.
     */
    public int ret = -1;
    public String msg;
    public String data;
}
