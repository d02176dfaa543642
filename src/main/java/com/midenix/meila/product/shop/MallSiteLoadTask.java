/*
 * Loads mall sites off the main thread, then shows them on the main thread as a dialog list for
 * choosing a purchase source. doInBackground calls the server, onPostExecute closes the activity's
 * progress dialog and builds the items, and the chosen index goes to MallSiteChooseListener.
 */
package com.midenix.meila.product.shop;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MallSite;
import com.midenix.meila.bean.ServerResult;

import java.util.ArrayList;

class MallSiteLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final RecommendProductShopActivity activity;

    MallSiteLoadTask(RecommendProductShopActivity activity) {
        this.activity = activity;
    }

    protected ServerResult doInBackground(Void... params) {
        return fetchMallSites(params);
    }

    protected void onPostExecute(ServerResult result) {
        showMallSiteChooser(result);
    }

    protected ServerResult fetchMallSites(Void[] params) {
        return (ServerApi.getMallSiteForInsert());
    }

    protected void showMallSiteChooser(ServerResult result) {
        activity.dismissProgressDlg();
        ArrayList<MallSite> mallSites = new ArrayList<>();
        ArrayList<MallSite> tSites;
        // On a null result, a nonzero ret or a null obj the list stays empty, and the dialog still
        // opens with only the cancel item.
        if ((result != null) && (result.ret == 0) && (result.obj != null)) {
            tSites = (ArrayList<MallSite>) result.obj;
            if (tSites != null) {
                mallSites.clear();
                mallSites.addAll(tSites);
            }
        }

        ArrayList<String> mTitles = new ArrayList<>();
        for (int i = 0; i < mallSites.size(); i++) {
            mTitles.add(mallSites.get(i).title);
        }
        // One slot more than the titles: with 3 sites the array has length 4, and index 3 holds
        // the cancel label that the listener skips.
        String[] items = new String[mTitles.size() + 1];
        for (int i = 0; i < mTitles.size(); i++) {
            items[i] = mTitles.get(i);
        }
        items[mTitles.size()] = "取消";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.currentActivity);
        builder.setTitle("选择购买来源");
        builder.setItems(items, new MallSiteChooseListener(this, items, mallSites));
        builder.show();
    }
}
