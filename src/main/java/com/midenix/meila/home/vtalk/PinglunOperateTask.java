/*
 * Runs one removal request off the main thread and applies its outcome on the main thread.
 * doInBackground uses type to decide which of delete_addOnToHuati's three slug arguments carries
 * slug; activity.huatiSlug is always the target. On ret 0, onPostExecute drops item from the
 * matching list of activity.huati and refreshes the adapters; on any other result it shows a
 * toast.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;

/**
 * Takes a tag, product or ware off the topic on the server, then out of the page's lists.
 */
class PinglunOperateTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiDetailActivity activity;
    final TopicDetailActivity.DeleteItemType type;
    final String slug;
    /**
     * The entry dropped from the list once the server agrees; only slug is sent in the request.
     */
    final Object item;

    PinglunOperateTask(HuatiDetailActivity activity, TopicDetailActivity.DeleteItemType type, String slug, Object item) {
        this.activity = activity;
        this.type = type;
        this.slug = slug;
        this.item = item;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        if (type == TopicDetailActivity.DeleteItemType.tags)
            return ServerApi.delete_addOnToHuati(activity.huatiSlug, slug, null, null);
        if (type == TopicDetailActivity.DeleteItemType.products)
            return ServerApi.delete_addOnToHuati(activity.huatiSlug, null, slug, null);
        // Any type other than tags or products, wares included, ends up here and sends slug as the
        // third argument.
        return ServerApi.delete_addOnToHuati(activity.huatiSlug, null, null, slug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        if (result != null && result.ret == 0) {
            if (type == TopicDetailActivity.DeleteItemType.tags && activity.huati.vtalk_tags != null) {
                activity.huati.vtalk_tags.remove(item);
            } else if (type == TopicDetailActivity.DeleteItemType.products && activity.huati.used_products != null) {
                activity.huati.used_products.remove(item);
                // Only the product list is also handed back to productAdapter; tags and wares are
                // redrawn only through multiAdapter below.
                activity.productAdapter.setDataList(activity.huati.used_products);
            } else if (type == TopicDetailActivity.DeleteItemType.wares && activity.huati.used_wares != null) {
                activity.huati.used_wares.remove(item);
            }
            // Runs on every successful answer, even when the matching list was null and nothing
            // was removed.
            activity.multiAdapter.notifyDataSetChanged();
        } else if (result == null || !StringUtils.isNotEmpty(result.msg)) {
            // A null result or an empty msg gets the generic string, so every failure still shows
            // a toast.
            ToastUtil.displayToast(activity.currentActivity, R.string.get_const_failed);
        } else {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        }
    }
}
