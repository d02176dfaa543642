package com.midenix.meila.home;

import com.midenix.meila.bean.ServerResult;

/**
 * Receives the result of a home list load.
 */
interface HomeDataCallback {
    /**
     * Called with the server result of a home list load.
     */
    void onDataLoaded(ServerResult result);
}
