/*
 * Fetches the mall sites off the UI thread. It then closes the progress dialog and shows a list
 * dialog of the site titles, with one last cancel entry. Picking a site starts the mall browser on
 * that site's url from the fragment with request 1016, so the answer reaches the fragment.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MallSite;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.webView.ChooseWebMallActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the sites a purchase can come from and lets the user pick one; the site opens in the mall
 * browser, which answers the purchase under request 1016. The last entry cancels.
 */
class PickMallTask extends AsyncTask<Void, Void, ServerResult>
{
    final WearPublishFragment fragment;

    PickMallTask(WearPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        return ServerApi.getMallSiteForInsert();
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        fragment.activity.dismissProgressDlg();
        final List<MallSite> sites = new ArrayList<MallSite>();
        // On a failed or malformed answer, sites stays empty and the dialog offers only the cancel
        // entry.
        if (result != null && result.ret == 0 && result.obj instanceof List)
        {
            sites.addAll((List<MallSite>) result.obj);
        }
        String[] items = new String[sites.size() + 1];
        for (int i = 0; i < sites.size(); i++)
        {
            items[i] = sites.get(i).title;
        }
        // The cancel entry sits at index sites.size(); with 3 sites, items holds 4 entries and
        // index 3 cancels.
        items[sites.size()] = "取消";
        new AlertDialog.Builder(fragment.activity).setTitle("选择购买来源").setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The cancel index fails this test, so the list dialog just closes.
                if (which < sites.size())
                {
                    fragment.startActivityForResult(ChooseWebMallActivity.getStartActIntent(fragment.activity, sites.get(which).url), 1016);
                }
            }
        }).show();
    }
}
