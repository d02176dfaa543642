/*
 * Cache record for one image, keyed by its MD5, storing three directory levels, a file name and an
 * update time; extends DataEntity.
 */
package com.midenix.meila.bean;

import com.midenix.meila.exception.DataEntity;

public class ImgCacheItemModel extends DataEntity{
    private static final long serialVersionUID = 1L;
    
    public final static String TAG = "ImgCacheItemModel";
    
    final static long OVER_DUE = 1296000;
    
    public String md5 = "";
    public String dir1 = "";
    public String dir2 = "";
    public String dir3 = "";
    public String filename = "";

    public static final String COL_MD5 = "md5";
   
    public long upadtetime;
    /**
     * Column name spelled exactly like the field upadtetime.
     */
    public static final String COL_UPDATETIME = "upadtetime";

}
