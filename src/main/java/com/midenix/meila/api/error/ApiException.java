/*
 * An exception that can carry an optional extra string and a list of name and value error messages
 * added through put.
 */
package com.midenix.meila.api.error;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ApiException extends Exception {
    private static final long serialVersionUID = 6152500776465875785L;
    /**
     * Stays null unless the two-argument constructor is used.
     */
    private String extra;
    List<NameValue> errorMsgList = new ArrayList<NameValue>();

    public ApiException(Exception cause) {
        super(cause);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, String extra) {
        super(message);
        this.extra = extra;
    }

    /**
     * 获取extra.
     * @return extra
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Pairs with an empty or null name or value are skipped without notice.
     */
    public void put(String name, String value){
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)){
            NameValue nameValue = new NameValue(name, value);
            errorMsgList.add(nameValue);
        }
    }
    /**
     * Returns the list itself, not a copy, so changes by the caller show up in the exception.
     */
    public List<NameValue> getErrorMsgList(){
        return errorMsgList;
    }
}
