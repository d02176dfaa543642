/*
 * Serializable holder for one circle's counts of members, pending applicants and blacklisted
 * users, together with the circle's own MassItem record.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MemberCount implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * 圈子成员数量
     */
    public int member_count;
    
    /**
     * 圈子待审批用户数量
     */
    public int apply_count;
    
    /**
     * 圈子已拉黑用户数量
     */
    public int black_count;
    
    /**
     * 圈子信息
     */
    public MassItem circle;
}
