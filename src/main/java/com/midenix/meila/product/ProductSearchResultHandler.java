/*
 * Applies the outcome of a product search to the result fragment, chosen by msg.what: 0 shows the
 * empty-result view, 1 merges new results into the list, and 3 reports a failed load. Every
 * message first dismisses the progress dialog and hides the keyboard. msg.obj may hold a Boolean
 * flag; when it is true, old rows are cleared, a follow-up load or tree refresh may be scheduled,
 * and the banner may be loaded. The fragment flags keepOldResults, brandChanged and filterChanged
 * are read and reset here.
 */
package com.midenix.meila.product;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.SubListItem;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;

import java.util.List;

class ProductSearchResultHandler implements Handler.Callback
{
    final ProductSearchResultShowFragment frag;

    ProductSearchResultHandler(ProductSearchResultShowFragment fragment){
        this.frag = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null obj counts as false, so only a message carrying true takes the flagged steps.
        boolean needShowAd = msg.obj != null && ((Boolean) msg.obj);
        frag.activityGroup.dismissProgressDlg();
        ToastUtil.hideSoftInput(frag.activityGroup);
        switch (msg.what) {
            case 0:
                // The refresh and auto-load indicators stop before the blank view appears, and
                // hasMore tells the list whether more pages exist.
                if (frag.autoLoadListView != null) {
                    frag.autoLoadListView.onRefreshComplete();
                    frag.autoLoadListView.onAutoLoadComplete(frag.hasMore);
                }
                frag.updateTabVisibility();
                frag.autoLoadListView.setFooterVisible(false);
                frag.blankLayout.setBlankText(frag.getString(R.string.search_no_result_tips));
                frag.blankLayout.setBlankImage(R.drawable.empty_photo_lipin);
                frag.blankLayout.show(true);
                break;
            case 1:
                frag.blankLayout.showBlank(false);
                // A result with no products changes the view only when the flag is set; otherwise
                // the current list stays as it is.
                if (frag.searchResult == null || frag.searchResult.products == null || frag.searchResult.products.size() == 0) {
                    if (needShowAd) {
                        frag.updateTabVisibility();
                        frag.autoLoadListView.setFooterVisible(false);
                        frag.blankLayout.setBlankText(frag.getString(R.string.search_no_result_tips));
                        frag.blankLayout.setBlankImage(R.drawable.empty_photo_lipin);
                        frag.blankLayout.show(true);
                        if (frag.productAdapter != null) {
                            frag.productAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    frag.hasDataLayout.setVisibility(View.VISIBLE);
                    frag.noDataLayout.setVisibility(View.GONE);
                    frag.tabLayout.setVisibility(View.VISIBLE);
                    // The navigation tree is rebuilt and passed to the fragment only when the
                    // result carries brand data.
                    if (frag.searchResult.navtree != null && frag.searchResult.navtree.brands != null) {
                        frag.searchResult.buildTree();
                        frag.getTree(frag.searchResult.treeForShow);
                    }
                    frag.updateSearchPrompt();
                    // The lists are cleared when the flag is set or keepOldResults is false. A
                    // true keepOldResults is consumed by one message, so the next message clears
                    // again.
                    if (needShowAd) {
                        frag.productList.clear();
                        frag.subList.clear();
                    }
                    if (!frag.keepOldResults) {
                        frag.productList.clear();
                        frag.subList.clear();
                    } else
                        frag.keepOldResults = false;
                    // hasSort (set by resetParams) is cleared before resetTabs so the reset happens
                    // once per new search.
                    if (frag.searchParams.hasSort) {
                        frag.searchParams.hasSort = false;
                        frag.resetTabs();
                    }
                    //标题
                    if (!TextUtils.isEmpty(frag.searchResult.title) && frag.loadDataCallback != null) {
                        frag.loadDataCallback.onLoadTitleCompleted(frag.searchResult.title);
                    }
                    // count_title, when present, becomes the header title above the products;
                    // otherwise a fixed title is used.
                    if (!TextUtils.isEmpty(frag.searchResult.count_title)) {
                        frag.brandHeaderAdapter.setHeaderTitle(frag.searchResult.count_title);
                    } else {
                        frag.brandHeaderAdapter.setHeaderTitle("全部产品");
                    }
                    List<SearchResultProduct> productList = frag.searchResult.products;
                    List<SubListItem> subList = frag.searchResult.top_list;
                    // New rows are appended after any kept ones, so a page kept through
                    // keepOldResults grows by this page's items.
                    if (subList != null && subList.size() != 0) {
                        frag.subList.addAll(subList);
                    }
                    if (productList != null && productList.size() != 0) {
                        frag.productList.addAll(productList);
                    }
                    if (frag.productAdapter != null) {
                        frag.productAdapter.notifyDataSetChanged();
                        // With the flag set, a brand or filter change clears both change flags and
                        // refreshes the blank view. An empty brand then loads more, while a chosen
                        // brand refreshes the tree. Without such a change, the handler only loads
                        // more.
                        if (needShowAd == true) {
                            if (frag.brandChanged == true || frag.filterChanged == true) {
                                frag.brandChanged = false;
                                frag.filterChanged = false;
                                if (TextUtils.isEmpty(frag.searchParams.brand))
                                {
                                    frag.refreshBlankView();
                                    frag.delayedLoadMore();
                                }else {
                                    frag.refreshBlankView();
                                    frag.delayedRefreshTree();
                                }
                            } else {
                                frag.delayedLoadMore();
                            }
                        }
                    }
                    // 运营模块
                    if (needShowAd) {
                        String imgUrl = frag.searchResult.discover_banner_img;
                        String clickUrl = UrlUtil.concatUrl(MeilaConst.getConst().HttpHost, frag.searchResult.discover_banner_url);
                        // The banner is requested only when both URLs are non-empty, and the click
                        // URL is the host joined with discover_banner_url.
                        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(clickUrl)) {
                            frag.loadingHelper.loadBitmap(frag.yunyingImg, imgUrl,
                                    new BannerImageLoadCallback(this,clickUrl), null);
                        }
                    }
                }

                // The indicators stop for both empty and non-empty results, after the lists have
                // been updated.
                if (frag.autoLoadListView != null) {
                    frag.autoLoadListView.onRefreshComplete();
                    frag.autoLoadListView.onAutoLoadComplete(frag.hasMore);
                }

                break;
            case 3:
                // A failure before any result has loaded shows the blank view. After a result has
                // loaded, the list stays and a timeout toast appears.
                if (!frag.hasLoadedResult)
                {
                    frag.blankLayout.showBlank(true);
                }
                else
                {
                    ToastUtil.displayToastCenter(frag.activityGroup, frag.getString(R.string.connect_time_out));
                    if (frag.autoLoadListView != null) {
                        frag.autoLoadListView.onRefreshComplete();
                        frag.autoLoadListView.onAutoLoadComplete(frag.hasMore);
                    }
                }
                break;
            default:
                break;
        }
        // Returns true, so the Handler treats every message as handled, including unknown what
        // values.
        return true;
    }
}
