package com.midenix.meila.bean;

import org.json.JSONObject;

/**
 * Envelope of a server answer whose data is one object: ret, msg and data.
 */
public class JSONObjectBaseBean {
	private int ret = -1;
	private String msg;
	private JSONObject data;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}
}
