/*
 * Removes one add-on (a tag, product or ware) from the current topic on the server, then mirrors
 * the removal in the activity's in-memory huati lists and adapters. deleteAddOn runs in
 * doInBackground, and applyDeleteResult runs from onPostExecute on the UI thread, so adapter
 * updates happen only after the server call returns.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;

class DeleteAddOnTask extends AsyncTask<Void, Object, ServerResult> {
    final TopicDetailActivity activity;
    final TopicDetailActivity.DeleteItemType type;
    final String addOnId;
    final Object item;

    DeleteAddOnTask(TopicDetailActivity activity, TopicDetailActivity.DeleteItemType type, String addOnId, Object item) {
        this.activity = activity;
        this.type = type;
        this.addOnId = addOnId;
        this.item = item;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return deleteAddOn(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyDeleteResult(result);
    }

    protected ServerResult deleteAddOn(Void... params) {
        // The DeleteItemType picks which of the three id slots of delete_addOnToHuati carries
        // addOnId, and the others stay null. tags uses the first slot, products the second, and
        // any other type, wares included, the third.
        if (type == TopicDetailActivity.DeleteItemType.tags) {
            return ServerApi.delete_addOnToHuati(activity.huatiSlug, addOnId, null, null);
        } else if (type == TopicDetailActivity.DeleteItemType.products) {
            return ServerApi.delete_addOnToHuati(activity.huatiSlug, null, addOnId, null);
        } else {
            return ServerApi.delete_addOnToHuati(activity.huatiSlug, null, null, addOnId);
        }
    }

    protected void applyDeleteResult(ServerResult result) {
        super.onPostExecute(result);
        // Local lists change only when the server reports ret == 0. item is removed by equality,
        // so it must match an element held in that list.
        if (result != null && result.ret == 0) {
            switch (type) {
                case tags:
                    // Tags have no sub-adapter of their own here, so the dataAdapter refresh below
                    // is their only view update.
                    if (activity.huati.vtalk_tags != null) {
                        activity.huati.vtalk_tags.remove(item);
                    }
                    break;
                case wares:
                    if (activity.huati.used_wares != null) {
                        activity.huati.used_wares.remove(item);
                        activity.wareAdapter.setDataList(activity.huati.used_wares);
                    }
                    break;
                case products:
                    if (activity.huati.used_products != null) {
                        activity.huati.used_products.remove(item);
                        // When the last product is removed, the ware list shows its bottom line;
                        // with products left, for example 2, it is hidden.
                        if (activity.huati.used_products.size() == 0) {
                            activity.wareAdapter.setNeedBottomLine(true);
                        } else {
                            activity.wareAdapter.setNeedBottomLine(false);
                        }
                        activity.productAdapter.setDataList(activity.huati.used_products);
                    }
                    break;
            }
            activity.dataAdapter.notifyDataSetChanged();
        } else if (result == null || !StringUtils.isNotEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, R.string.get_const_failed);
        } else {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        }
    }
}
