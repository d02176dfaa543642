/*
 * Wakes every thread waiting on the shared ServerApi.ResponseLock when a request fails, passing no
 * error details to them.
 */
package com.midenix.meila.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GzipErrorListener implements Response.ErrorListener {
	
	final ServerApi.ResponseLock waiter;
	
	GzipErrorListener(ServerApi.ResponseLock waiter) {
		this.waiter = waiter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		synchronized (waiter) {
			waiter.notifyAll();
		}
	}
}
