/*
 * Serializable third-party account details: open type, nickname and avatar.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/** 用户在第三方综合体上的信息认证 */
public class AuthInfo implements Serializable {
    
    public String open_type;// 第三方账号名称
    public String nickname;// 用户在当前openType中的昵称
    public String avatar;// 用户在当前openType中的真实头像地址 
}
