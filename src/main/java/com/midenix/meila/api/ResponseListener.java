/*
 * Stores a Volley string response in a shared ServerApi.ResponseLock, then wakes every thread
 * waiting on that lock.
 */
package com.midenix.meila.api;

import com.android.volley.Response;

final class ResponseListener implements Response.Listener<String> {
    final ServerApi.ResponseLock holder;

    ResponseListener(ServerApi.ResponseLock holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {
        holder.result = response;

        synchronized (holder) {
            holder.notifyAll();
        }
    }
}
