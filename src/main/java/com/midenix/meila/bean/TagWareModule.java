/*
 * Ware block holding a BaseArrayList of WareItem with a title, intro, jump target and paging flag;
 * getMbuyModule copies it into an MbuyModule.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TagWareModule extends BaseDataModel implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String title;
    public String intro;
    public String jump_data;
    public String jump_label;
    public boolean has_more;
    public BaseArrayList<WareItem> wares;
    public String more_tip;

    /**
     * Builds a new MbuyModule on each call, copying has_more, jump data and label, title and
     * more_tip. products gets the same wares list reference, so a change to one list shows in the
     * other; intro is not carried over.
     */
    public MbuyModule getMbuyModule() {
        MbuyModule mm = new MbuyModule();
        mm.has_more = this.has_more;
        mm.jump_data = this.jump_data;
        mm.jump_label = this.jump_label;
        mm.products = this.wares;
        mm.title = this.title;
        mm.more_tip = this.more_tip;
        return mm;
    }
    
}
