/*
 * Loads one page of products for the list activity's search id in the background, then merges it
 * into the activity's list on the UI thread. The activity's pageIndex, pageLimit and lastPageCount
 * are shared state. pageIndex is sent with the request and then rewritten from the list size.
 * lastPageCount decides whether auto-loading continues.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.bean.ProductList;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class ProductListLoadTask extends AsyncTask<Void, Object, Object>
{
    final private ProductListActivity activity;

    ProductListLoadTask(ProductListActivity product_list)
    {
        activity = product_list;
    }


    @Override
    protected Object doInBackground(Void... params)
    {
        return searchProduct(params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showResult((ServerResult)result);
    }

    //--------------------------------------------------------------------------
    // searchProduct functions

    protected ServerResult searchProduct(Void... params)
    {
        // pageIndex holds the number of items already loaded, not a page count; after a first page
        // of 20 it is 20.
        return ServerApi.searchProductById(activity.searchId, activity.pageIndex, activity.pageLimit);
    }

    protected void showResult(ServerResult result)
    {
        List<SearchResultProduct> resultProducts;
        if(result!=null && result.ret==0)
        {
            try
            {
                // A wrong result type or a null product list throws inside this block and is
                // treated as an empty page.
                ProductList product_list=(ProductList)result.obj;
                if(!TextUtils.isEmpty(product_list.title)) activity.titleText.setText(product_list.title);

                resultProducts = product_list.products;

                // An index of 0 means a fresh load, so the old rows are dropped before the new
                // ones are appended.
                if(activity.pageIndex==0) activity.resultList.clear();
                activity.resultList.addAll(resultProducts);
                // For example, two pages of 20 leave the index at 40.
                activity.pageIndex = activity.resultList.size();
                activity.lastPageCount = resultProducts.size();
            }
            catch(Exception ex)
            {
                LogUtil.e(activity.tag, ex);
                activity.lastPageCount=0;
            }
        }
        else
        {
            activity.lastPageCount=0;
        }

        // The adapter and list indicators are updated whether the load succeeded or failed.
        activity.adapter.notifyDataSetChanged();

        activity.productListView.onRefreshComplete();
        // More pages are offered only when the last page was full. For example, 12 items against a
        // limit of 20 stops auto-loading, and every failure sets the count to 0.
        activity.productListView.onAutoLoadComplete(activity. lastPageCount >= activity.pageLimit);
        activity.dismissProgressDlg();
    }
}
