/*
 * Serializable unit extending BaseDataModel with image, type icon, jump target, nickname, avatar,
 * intro, a time window and a product list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MbuyUnits extends BaseDataModel implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public String slug;
    public String img;
    public String type_icon;
    public String jump_label;
    public String jump_data;
    public String nickname;
    public String avatar;
    public String intro;
    /**
     * Both times hold -1 until they are assigned.
     */
    public long start_time = -1L;
	public long end_time = -1L;
	public int img_width;
	public int img_height;
	public BaseArrayList<WareItem> products;
	
	public boolean isCountdownload;

}
