/*
 * Holds one postal address: recipient name, phone, full and extra address text, province, city and
 * county objects, and a default flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class UserPostAddr implements Serializable
{
	private static final long serialVersionUID = 1L;

	public boolean is_default;
	public String slug;
	public String id;
	public String name;
	public String cellphone;
	public String full_address;
	public String ext_address;
	public AddrProvince province;
	public AddrCity city;
	public AddrCounty county;
}
