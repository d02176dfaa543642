package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * Plain string fields. No parsing or checking happens in this class.
 */
public class Rank implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * "title": "脸型286人在用",     //标题  
        "jump_label": "Vtalk搜索", //跳转行为码，该跳转行为码和跳转接口中定义的一致
        "jump_data": "xxxxx",       //跳转参数，该值对应相应的跳转行为码，如果当前跳转行为码存在跳转参数的话，则需要按照跳转接口中定义的对其解析，如果 jump_label 存在，但是jump_data缺失的话仍然会响应点击，但是不跳转
        "img": "xxxx.jpg"             //图片链接，图片尺寸为78x78
     */
    public String title;
    public String jump_label;
    public String jump_data;
    public String img;
}
