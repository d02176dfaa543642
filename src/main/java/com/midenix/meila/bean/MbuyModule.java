/*
 * Serializable home module extending BaseDataModel, holding header fields, units and products
 * lists, tags, and start and end times. MBuyHeader.copyFromMbuyModule copies its header fields.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MbuyModule extends BaseDataModel implements Serializable{

    private static final long serialVersionUID = 1L;

	public String slug;
	public String title;
	public String template;
	public String jump_label;
	public String jump_data;
	public boolean has_more;
	public String intro;
	public String icon;
	public BaseArrayList<MbuyUnits> units;
	public BaseArrayList<WareItem> products;
	public long end_time;
	public long start_time;
	public ArrayList<ProductTagItem> tags;
	public String more_tip;
	
}
