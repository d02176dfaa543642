/*
 * Async task for PrepareService that fetches the newest vbook and preloads its section images. The
 * background step takes the first entry of the vbook list and requests that entry's content. The
 * main-thread step queues one image load per section, each with a SectionImageCallback that counts
 * completions on the service. Failures in either step are logged under the service's simpleName.
 */
package com.midenix.meila.menu;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VBook;
import com.midenix.meila.bean.VBookContent;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class PrepareVbookTask extends AsyncTask<Void, Void, ServerResult> {
    final PrepareService service;

    PrepareVbookTask(PrepareService service)
    {
        super();
        this.service = service;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchVbookContent(params);
    }  

    @Override
    protected void onPostExecute(ServerResult result)
    {
        handleVbookContent(result);
    }

    protected ServerResult fetchVbookContent(Void... params)
    {
        try
        {
            ServerResult result = ServerApi.GetVbookList(0L, 1);
            List<VBookListItem> latestVbookList = null;
            // The list is read only from a successful result (ret 0) that carries a body.
            if(result != null && result.obj != null && result.ret == 0)
            {
                VBook vbook = (VBook) result.obj;
                latestVbookList = vbook.vbooks;
            }
            
            VBookListItem latest = null;
            if(latestVbookList!=null && latestVbookList.size()>0)
            {
                latest = latestVbookList.get(0);
            }
            // With no first entry or an empty slug, the method falls through and returns null.
            if(latest!=null && !TextUtils.isEmpty(latest.slug))
            {
                return ServerApi.GetVbookContent(latest.slug);
            }
        }
        catch(Throwable e)
        {
            // Throwable is caught, so any failure, including a bad cast of result.obj, yields
            // null.
            LogUtil.e(service.simpleName, e);
        }
        return null;
    }

    protected void handleVbookContent(ServerResult result)
    {
        try
        {
            VBookContent content = null;
            if(result != null && result.ret == 0)
            {
                content = (VBookContent)result.obj;
                if(content != null && content.sections != null)
                {
                    // total is captured once and shared by every callback. For example, with 3
                    // sections the service stops once its counter reaches 3.
                    int total = content.sections.size();
                    for(int i=0; i<content.sections.size(); i++)
                    {
                        String imgUrl = content.sections.get(i).img;
                        service.imageLoader.loadBitmap(imgUrl, new SectionImageCallback(this, total), null);
                    }
                }
            }
            // Reached both after queueing loads and when there was nothing to load, so a null or
            // failed result still stops the service.
            service.stopSelf();
        }
        catch(Throwable e)
        {
            LogUtil.e(service.simpleName, e);
        }
    }
}
