package com.midenix.meila.bean;

/**
 * Envelope of a server answer read with org.json: ret (0 is success), msg and data.
 */
class JSONBaseBean<T> {
	/**
	 * Stays -1 until a parsed answer sets ret, so an unfilled envelope never reads as success.
	 */
	private int ret = -1;
	private String msg;
	private T data;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
