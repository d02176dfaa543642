package com.midenix.meila.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One call to the backend: its key (see ServerApi.getKey), its path, the query parameters and,
 * for a post, the form parameters.
 */
public class ServerRequest {
	final String key;
	final String path;
	final List<NameValuePair> params = new ArrayList<NameValuePair>();
	List<NameValuePair> postParams;

	public ServerRequest(String key, String path) {
		this.key = key;
		this.path = path;
	}

	/** A null value is left out. */
	public void add(String name, String value) {
		if (value != null)
			params.add(new BasicNameValuePair(name, value));
	}

	public void setPostParams(List<NameValuePair> postParams) {
		this.postParams = postParams;
	}

	/** The query string of the parameters, "" when there are none. */
	String getQuery() {
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair p : params) {
				// The builder only ever holds the query, so an empty builder means the first
				// parameter: a=1 and b=2 give "?a=1&b=2".
				sb.append(sb.length() == 0 ? "?" : "&");
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Java platforms must support UTF-8, so this only turns the checked exception into an
			// unchecked one.
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/** Names the answer in the response cache: the same key, path and parameters, the same answer. */
	String getCacheKey() {
		// Parameters count in the order they were added, so the same pairs added in another order
		// make a different key.
		return key + "|" + path + getQuery();
	}
}
