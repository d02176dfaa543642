package com.midenix.meila.bean;

import java.io.Serializable;

public class HuatiPinglunHuifu implements Serializable 
{
    private static final long serialVersionUID = 8201887408070080213L;
    
    public String slug;
    public String content;
    public long update_time;
    public User user;
    public ReplyTo reply_to;
}
