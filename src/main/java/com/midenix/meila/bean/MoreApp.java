/*
 * Serializable entry for another app: icon, name, summary, and separate Android, official and apk
 * download addresses.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MoreApp implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 应用 icon
	 */
	public String img;
	
	/**
	 * 应用名称
	 */
	public String title;
	
	/**
	 * 应用描述
	 */
	public String summary;
	/**
	 * 安卓下载地址
	 */
	public String url_android;
	/**
	 * 官方下载地址
	 */
	public String url_official;
	/**
	 * apk下载地址
	 */
	public String url_apk;
}
