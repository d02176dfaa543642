/*
 * Serializable pair of express company name and number strings.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ExpressCompany implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String express_company_name;
	public String express_company_no;
}
