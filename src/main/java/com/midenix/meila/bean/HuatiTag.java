package com.midenix.meila.bean;

import java.io.Serializable;

public class HuatiTag implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public String search;
}
