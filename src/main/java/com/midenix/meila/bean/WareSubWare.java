/*
 * Purchasable variant of a ware with price, images, stock counts and option lists.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class WareSubWare  implements Serializable{

	private static final long serialVersionUID = 1L;
	public String slug;
	public double price;
	public String img;
	public ImgItem img_all;
	public List<String> fields;
    public List<String> attrs;
    public int buy_count;
    public int left_count;// 剩余数量
    public int total_count;// 总数量
    public int sold_count;//销量
    
    /**
     * 商品属性，格式为 【尺寸：L  颜色:红色】
     */
    public String getFieldsString(){
    	String fieldsStr = null;
    	// Null when either list is null; empty lists give an empty string.
    	if(fields!=null&&attrs!=null){
			fieldsStr = "";
    		// Pairs entries by index up to the shorter list: fields [size, color] and attrs [L,
    		// red] give "size:L  color:red".
    		for(int i=0;i<fields.size()&&i<attrs.size();i++){
    			fieldsStr = fieldsStr+fields.get(i)+":"+attrs.get(i);
    			if(i!=fields.size()-1&&i!=attrs.size()-1)
    				fieldsStr = fieldsStr+"  ";
    		}
    	}
    	return fieldsStr;
    }
	
}
