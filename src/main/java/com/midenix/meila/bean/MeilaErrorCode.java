/*
 * Integer result codes kept as interface constants, each implicitly public, static and final, so
 * callers compare a returned code against these names instead of raw numbers; ret_ok is 0 and
 * every other code is nonzero.
 */
package com.midenix.meila.bean;

public interface MeilaErrorCode
{
	
	/**
	 * 返回成功
	 */
	public static final int ret_ok = 0;
	
	/**
	 * 数据为空，没有找到
	 */
	public static final int ret_not_found = 200001;
	
	/**
	 * 内容不是审核通过的
	 */
	public static final int ret_not_verified = 200002;
	
	/**
	 * 内容不是化妆品
	 */
	public static final int ret_not_cosmetic = 200003;
	
	/**
	 * 需要重定向
	 */
	public static final int ret_jump = 200004;
	
	/**
	 * 登陆OPENID过期
	 */
	public static final int ret_login_timeout = 20105;
	
	/**
	 * 话题不存在或已被删除
	 */
	public static final int ret_deleted = 20601;
	
	/**
	 * 群组重名
	 */
	public static final int ret_mass_name_repeat = 20632;
	
	/**
	 * Tablet Key 过期
	 */
	public static final int ret_key_timeout = -1;
	
}
