/*
 * Serializable payload of a topic's comment count, two comment lists, and a flag telling whether
 * list2 has more.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class HuatiHomepageData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int comment_count;
    public List<HuatiPinglun> list1;
    public BaseArrayList<HuatiPinglun> list2;

    public boolean list2_has_more;
}
