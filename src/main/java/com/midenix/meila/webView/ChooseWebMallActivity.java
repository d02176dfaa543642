/*
 * Adapts the web chooser screen to mall product pages: each newly loaded URL is checked by
 * CheckMallUrlTask, and choosing a page fetches its product details with GetMallInfoTask while a
 * progress dialog shows.
 */
package com.midenix.meila.webView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.Purchase;
import com.midenix.meila.util.LogUtil;

public class ChooseWebMallActivity extends ChooseWebVideoActivity {
    Purchase purchase;

    public ChooseWebMallActivity() {
        selectButtonText = "选择此产品";
    }

    public static Intent getStartActIntent(Context context, String htmlUrl) {
        Intent intent = new Intent(context, ChooseWebMallActivity.class);
        intent.putExtra("html url", htmlUrl);
        return intent;
    }

    @Override
    public void doOnPageLoad(String url) {
        if(!TextUtils.isEmpty(url)) {
            // The comparison ignores case, so reloading the same page, or one differing only in
            // letter case, starts no second check.
            if(!url.equalsIgnoreCase(currentUrl)) {
                currentUrl = url;

                new CheckMallUrlTask(this, url).execute();
            }
        }
    }

    @Override
    public void doOnSelected(String url) {
        showProgressDlg();
        new GetMallInfoTask(this, url).execute();
    }
    
    @Override
    protected void onDestroy() {
        try {
            webView.stopLoading();
            // Loading a tiny empty page before destroy clears what was shown; errors here are
            // logged so that super.onDestroy still runs.
            webView.loadData("<a></a>", "text/html", "utf-8");
            webView.setVisibility(View.GONE);
            webView.destroy();
        } catch (Exception e) {
            LogUtil.e(tag, e.getMessage());
        }
        super.onDestroy();
    }
}
