package com.midenix.meila.bean;

import org.json.JSONArray;

/**
 * Envelope of a server answer whose data is a list: ret, msg and data.
 */
public class JSONArrayBaseBean {
	private int ret = -1;
	private String msg;
	private JSONArray data;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JSONArray getData() {
		return data;
	}

	public void setData(JSONArray data) {
		this.data = data;
	}
}
