/*
 * One tag inside a ProductTags group, with an optional icon, a title, a jump target, an id and a
 * colour. It can be turned into a KeyWords object for display as a keyword.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ProductTagItem implements Serializable{
    private static final long serialVersionUID = 1L;
   
    public int type;    //type=1（list）的逻辑和type=-1（tag）一样，返回的新字段有：带图标的也要像标签一样显示，显示在标签所在行之前 ， 带有独立跳转的带箭头（一整行）
    public ImgItem img; //(配合type使用，有图标的）
    public String title;
    public String jump_label; //跳转动作，详见[app跳转动作]
    public String jump_data; //跳转数据，详见[跳转数据]
    public int tag_id;      //标签id
    public String tag_color; //标签字体的颜色
    
    /**
     * Copies title into name and tag_color into text_color, along with the jump fields and tag_id;
     * type and img are not carried over.
     */
    public KeyWords toKeyWords(){
        KeyWords kw = new KeyWords();
        kw.name = this.title;
        kw.jump_data = this.jump_data;
        kw.jump_label = this.jump_label;
        kw.text_color = this.tag_color;
        kw.tag_id = this.tag_id;
        
        return kw;
     }
}
