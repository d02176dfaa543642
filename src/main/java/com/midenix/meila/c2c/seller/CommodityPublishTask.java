/*
 * Sends the commodity form to the server in the background and applies the reply on the UI thread.
 * The background step reads the title, price, original price, inventory and postage inputs, the
 * image list and the description. It calls the edit API when editingWareItem is set and the
 * publish API otherwise. The result step updates the publish dialog, opens the new ware's page or
 * broadcasts the edited ware, then leaves the activity.
 */
package com.midenix.meila.c2c.seller;

import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.c2c.buyer.WareDetailActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class CommodityPublishTask extends AsyncTask<Void, Void, ServerResult> {
    final PublishCommodityActivity activity;
    /**
     * Raw list, serialized to a JSON string with fastjson just before sending.
     */
    final List imageList;
    final String description;
    /**
     * Set in the background step and read in onPostExecute, which AsyncTask runs afterwards, so
     * the result handling knows which API was used.
     */
    boolean isEdit;

    CommodityPublishTask(PublishCommodityActivity publishCommodityActivity, List imageList, String description) {
        this.isEdit = false;
        this.activity = publishCommodityActivity;
        this.imageList = imageList;
        this.description = description;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return publishInBackground(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handlePublishResult(result);
    }

    /**
     * The activity's input fields are read here, off the UI thread. Each value is trimmed, so "
     * 12.5 " is sent as "12.5".
     */
    protected ServerResult publishInBackground(Void[] params) {
        String s_image_urls = JSON.toJSONString(imageList);
        ServerResult sr;
        if (activity.editingWareItem != null) {
            isEdit = true;
            sr = ServerApi.setComodityEdit(activity.editingWareItem.slug, activity.titleInput.getText().toString().trim(), description, activity.priceInput.getText().toString().trim(), activity.originPriceInput.getText().toString().trim(), activity.inventoryInput.getText().toString().trim(), activity.postFeeInput.getText().toString().trim(), s_image_urls, activity.descriptionJson);
        } else {
            isEdit = false;
            sr = ServerApi.setComodityPublish(activity.titleInput.getText().toString().trim(), description, activity.priceInput.getText().toString().trim(), activity.originPriceInput.getText().toString().trim(), activity.inventoryInput.getText().toString().trim(), activity.postFeeInput.getText().toString().trim(), s_image_urls, activity.descriptionJson);
        }
        return sr;
    }

    protected void handlePublishResult(ServerResult result) {
        // publishState 1 is what the dialog's cancel sets, so a result arriving after cancel is
        // dropped. This method also sets 1 itself, which makes a repeated call a no-op.
        if (activity.publishState != 1) {
            activity.isPublishing = false;
            activity.publishState = 1;
            if (result != null) {
                // The second null test can't be true here. Only a nonzero ret reaches this branch:
                // the dialog advances, goes to state 2, and the server's msg is shown.
                if (result == null || result.ret != 0) {
                    if (activity.publishDialog != null) {
                        activity.publishDialog.increaseProgress();
                        activity.publishDialog.setPublishState(2);
                    }
                    ToastUtil.displayToast(activity, result.msg);
                } else if (result.obj != null) {
                    if (activity.publishDialog != null) {
                        activity.publishDialog.increaseProgress();
                    }
                    // The cast assumes the API placed a WareItem in obj.
                    WareItem wareItem = (WareItem) result.obj;
                    String goodSlug = null;
                    if (wareItem != null) {
                        goodSlug = wareItem.slug;
                    }
                    LogUtil.d("PublishCommodityActivity", "Publish commidity success, and ware slug is " + goodSlug);
                    // A new ware opens its detail page. An edit instead broadcasts
                    // "action_edit_ware_success" with the updated item under "data". Both paths
                    // then call back().
                    if (!isEdit) {
                        activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity, goodSlug, true));
                    } else {
                        Intent intent = new Intent("action_edit_ware_success");
                        intent.putExtra("data", wareItem);
                        activity.sendBroadcast(intent);
                    }
                    activity.back();
                }
            } else if (activity.publishDialog != null) {
                activity.publishDialog.setPublishState(2);
            }
        }
    }
}
