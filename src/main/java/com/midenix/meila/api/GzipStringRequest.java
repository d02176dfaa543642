/*
 * Volley string request that sends the Mud header and asks for gzip, decompresses gzip bodies
 * itself and turns any parse failure into a Volley error.
 */
package com.midenix.meila.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.midenix.meila.util.GzipUtils;

import java.util.HashMap;
import java.util.Map;

final class GzipStringRequest extends StringRequest {
	GzipStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() {
		// Builds a fresh map on each call holding only these two headers, so no headers from the
		// parent class are sent.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Mud", ServerApi.mud);
		headers.put("Accept-Encoding", "gzip");
		return headers;
	}

	@Override
	public RetryPolicy getRetryPolicy() {
		// 2500 ms initial timeout, one retry and a backoff multiplier of 1.0, so the retry also
		// waits 2500 ms.
		return new DefaultRetryPolicy(2500, 1, 1.0f);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> result = null;
		try {
			// gzip bodies are decompressed here, anything else is parsed as a plain string
			result = GzipUtils.isGzipFormat(response.data) ?
					Response.success(GzipUtils.uncompressToString(response.data),
							HttpHeaderParser.parseCacheHeaders(response)) :
							super.parseNetworkResponse(response);
		} catch (Exception e) {
			// Any exception from gzip detection or decompression becomes a ParseError, which
			// Volley delivers to the error listener instead of the success listener.
			result = Response.error(new ParseError(e));
		}

		return result;
	}
}
