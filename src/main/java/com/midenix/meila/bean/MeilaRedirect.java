package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * Redirect instruction from the server, holding the target address, the cookie domain and the
 * share settings.
 */
public class MeilaRedirect implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 跳转的地址, 如果此地址非一级域名,需要 UA 中带上程序的 MUD
	 */
	public String redirect_to;
	
	/**
	 * 设置 cookie 的 domain,针对二级域名的 cookie 可以共享
	 */
	public String cookie_domain;
	
	/**
	 * 自定义分享配置
	 */
	public ShareConfig share_config;
	
	/**
	 * default value: false,如果此值为 true, 则需要 UA 中带上程序的 MUD
	 */
	public boolean need_mud;
}
