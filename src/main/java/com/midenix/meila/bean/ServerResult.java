/*
 * Generic carrier for the outcome of a server call: seven untyped payload slots, a message, and
 * flags for paging, cache origin and a broken network. ret starts at -1 until something sets it.
 */
package com.midenix.meila.bean;

public class ServerResult implements MeilaErrorCode{

    public Object obj;
    public Object obj2;
    public Object obj3;
    public Object obj4;
    public Object obj5;
    public Object obj6;
    public Object obj7;
    public String msg;
    public boolean hasMore = false;
    public boolean fromCache = false;
    public boolean netBroken = false;
    public int ret = -1;
    
    /**
     * Concatenating with "" makes a null msg print as "null" instead of throwing.
     */
    public String toString(){
        return ""+msg;
    }
}
