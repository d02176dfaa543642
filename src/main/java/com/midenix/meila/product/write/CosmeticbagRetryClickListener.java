/*
 * A retry click shows the progress dialog and then reuses the refresh listener, so retrying
 * follows the same offset and source rules as a refresh.
 */
package com.midenix.meila.product.write;

import android.view.View;

class CosmeticbagRetryClickListener implements View.OnClickListener {
    final SearchProductWithCosmeticbagActivity activity;
    
	CosmeticbagRetryClickListener(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
        activity.currentActivity.showProgressDlg();
        activity.refreshListener.onRefresh();
    }
}
