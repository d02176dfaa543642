/*
 * A serializable description of an available app version, with info text, version, creation time,
 * download URL and image. isVersionNew decides whether this version is newer than the running app
 * by parsing both versions as long integers.
 */
package com.midenix.meila.bean;

import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.LogUtil;

import java.io.Serializable;

public class CheckVersion implements Serializable {
	public static final String TAG = "CheckVersion";
	private static final long serialVersionUID = 1L;
	public String info;
	public String version;
	public String createTime;
	public String download_url;
	public String img;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getDownloadUrl() {
		return download_url;
	}

	public void setDownloadUrl(String download_url) {
		this.download_url = download_url;
	}

	@Override
	public String toString() {
		// The img field is left out of this text.
		return "CheckVersion [info=" + getInfo() + ", version=" + getVersion() + ", create_time=" + getCreateTime()
				+ ", download_url=" + getDownloadUrl() + "]";
	}

	/**
	 * Compares as whole numbers; a null version or any error
	 * yields false after logging.
	 */
	public boolean isVersionNew(){
		boolean result = false;
		
		try{
			String vCurrent = AppUtils.getApplicationVersionCode();
			// Both values are trimmed, then parsed as long. A version of "120" against a current
			// code of "118" gives true. A dotted value such as "1.2.0" throws
			// NumberFormatException, so the result stays false.
			if (Long.parseLong(this.version.trim()) > Long.parseLong(vCurrent.trim()))
				result = true;
		}catch (Exception e) {
			LogUtil.e(TAG, e, true);
		}
		
		return result;
	}
}
