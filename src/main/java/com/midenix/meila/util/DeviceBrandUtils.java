/*
 * Decides whether the device is a Xiaomi one from the manufacturer and model strings that
 * ToastUtil reports.
 */
package com.midenix.meila.util;

import android.text.TextUtils;

/**
 * 设备品牌的工具类
 *
 */
public class DeviceBrandUtils {
    /**
     * 小米型号的数组
     */
    public static String xiaomiModels[] = {"2013022","2013023","2014011","2014501"};
    /**
     * Checks in turn: manufacturer "Xiaomi" in any case; else a model starting with "MI" or "HM",
     * case-sensitive; else a model equal, ignoring case, to one in xiaomiModels. An empty model
     * gives false.
     */
    public static boolean isXiaomi(){
        boolean isXiaomi=false;
        if("Xiaomi".equalsIgnoreCase(ToastUtil.getSystemManufacturer())){
            isXiaomi = true;
        }else if (!TextUtils.isEmpty(ToastUtil.getSystemModel())){
            String model = ToastUtil.getSystemModel();
            if (model.startsWith("MI") || model.startsWith("HM")) {
                isXiaomi = true;
            } else {
                int length = DeviceBrandUtils.xiaomiModels.length;
                for (int i = 0; i < length; i++) {
                    if (model.equalsIgnoreCase(DeviceBrandUtils.xiaomiModels[i])) {
                        isXiaomi = true;
                        break;
                    }
                }
            }
        }
        return isXiaomi;
    }
}
