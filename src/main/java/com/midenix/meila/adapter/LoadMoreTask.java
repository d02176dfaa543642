/*
 * Fetches the next page of a product sub-list off the main thread and merges it into the
 * MakeupProductAdapter it was built with. The request reads the adapter's sub-list slug, its
 * pageOffset and the activity's pageLimit. Back on the main thread it appends the products,
 * advances the paging state, notifies the load-more listener and clears loadingMore.
 */
package com.midenix.meila.adapter;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.SubListItem;

class LoadMoreTask extends AsyncTask<Void, Void, ServerResult> {
    final MakeupProductAdapter adapter;

    LoadMoreTask(MakeupProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestPage(params);
    }

    protected ServerResult requestPage(Void... params) {
        return ServerApi.getSingleList(this.adapter.subList.slug, adapter.pageOffset, adapter.activity.pageLimit);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleResult(result);
    }

    protected void handleResult(ServerResult result) {
        super.onPostExecute(result);
        if (result != null && result.ret == 0) {
            if (result.obj != null) {
                SubListItem subList = (SubListItem) result.obj;
                if (adapter.subList != null && adapter.products != null && subList.products != null) {
                    adapter.products.addAll(subList.products);
                    adapter.subList.has_more = result.hasMore;
                    adapter.hasMore = result.hasMore;
                    // The offset grows by the requested page size, not by the number of products
                    // received: offset 20 with limit 20 becomes 40.
                    adapter.pageOffset += adapter.activity.pageLimit;
                }
            }
        }

        if (adapter.loadMoreListener != null) {
            adapter.loadMoreListener.onLoadMoreCompleted();
        }

        // Cleared after every result, including a null result or a non-zero ret, so loadNextPage
        // can start another request.
        adapter.loadingMore = false;
    }
}
