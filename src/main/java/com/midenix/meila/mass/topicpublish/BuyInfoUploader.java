package com.midenix.meila.mass.topicpublish;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.ServerResult;

/**
 * Sends the outfit page's purchases to the server one at a time; a purchase asked for while one
 * is on its way is dropped, the page asks again when the first is done.
 */
class BuyInfoUploader
{
    final WearPublishFragment fragment;
    private boolean running = false;

    BuyInfoUploader(WearPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    void setUpLoadBbuyInfoRunning(boolean running)
    {
        this.running = running;
    }

    void upload(final Purchase purchase)
    {
        // A call while one upload is on its way is dropped, not queued.
        if (running)
        {
            return;
        }
        running = true;
        new AsyncTask<Void, Void, ServerResult>()
        {
            @Override
            protected ServerResult doInBackground(Void... params)
            {
                return ServerApi.addBuyInfo(purchase);
            }

            @Override
            protected void onPostExecute(ServerResult result)
            {
                // The flag is not cleared here but through setUpLoadBbuyInfoRunning. A destroyed
                // fragment gets no callback, so the flag stays set.
                if (!fragment.destroyed)
                {
                    fragment.onUpLoadBbuyInfoTaskComplete(result);
                }
            }
        }.execute();
    }
}
