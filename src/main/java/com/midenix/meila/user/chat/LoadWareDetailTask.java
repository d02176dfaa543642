/*
 * Fills the chat screen's ware panel with a ware's image, name, price and share URL. onPreExecute
 * calls getWareDetail with true on the main thread and shows that result if it succeeded. The
 * background step then calls getWareDetail with false, and the panel is filled again from that
 * result. showWareDetail stores the ware and the share URL used by the ware-link button, and makes
 * the panel visible; loadingProduct is cleared when the background result arrives.
 */
package com.midenix.meila.user.chat;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UrlUtil;

class LoadWareDetailTask extends AsyncTask<Void, Void, ServerResult> {
    final ChatContentActivity activity;
    final String wareId;

    LoadWareDetailTask(ChatContentActivity chatContentActivity, String wareId) {
        this.activity = chatContentActivity;
        this.wareId = wareId;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchWareDetail(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleWareDetailResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.dismissProgressDlg();
        try {
            ServerResult sr = ServerApi.getWareDetail(wareId, true);
            if(sr != null && sr.ret == 0 && sr.obj != null) {
                showWareDetail(sr);
            }
        } catch (Exception e) {
            LogUtil.e("ChatActivity", e.getMessage());
        }
    }

    protected ServerResult fetchWareDetail(Void... params) {
        ServerResult sr;
        try {
            sr = ServerApi.getWareDetail(wareId, false);
        } catch (Exception e) {
            LogUtil.e("ChatActivity", e.getMessage());
            // A failed request becomes an empty ServerResult, so onPostExecute still gets a
            // non-null result.
            sr = new ServerResult();
        }
        return sr;
    }

    protected void handleWareDetailResult(ServerResult result) {
        // Cleared before showing, so it resets whether or not the result holds a ware.
        activity.loadingProduct = false;
        showWareDetail(result);

        super.onPostExecute(result);
    }

    private void showWareDetail(ServerResult result) {
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0 && result.obj != null) {
            activity.ware = (WareItem)result.obj;
            if(activity.ware != null) {
                if(activity.ware.imgs != null && activity.ware.imgs.size() > 0) {
                    // Only the first image is shown, at the size getMinQualityImg picks.
                    String imgsrc = activity.getMinQualityImg(activity.ware.imgs.get(0));

                    activity.activityHelper.loadBitmap(activity.wareImage, imgsrc, activity.eventListener, null);
                }
                activity.wareName.setText(activity.ware.name);
                // The price is shown with two decimals; for example, 12.5 becomes 12.50, with the
                // decimal mark of the default locale.
                activity.warePrice.setText(String.format("%.2f", activity.ware.price));
                // wareShareUrl holds the ware's full share URL, the host joined with share_url, and
                // is later sent as the ware link.
                activity.wareShareUrl = UrlUtil.concatUrl(MeilaConst.getConst().HttpHost, activity.ware.share_url);
                activity.wareInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
