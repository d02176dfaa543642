/*
 * Offers a dialog for choosing a product by barcode scan or by search, launches the chosen
 * activity for a result, and turns that result into a SearchResultProduct. The dialog buttons
 * reach startCapture and jumpToSearch through listener classes, which launch with request codes
 * 1012 and 1013. The host Activity must pass its onActivityResult arguments to
 * parseActivityResult, which dispatches on the same codes.
 */
package com.midenix.meila.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.product.CaptureActivity;
import com.midenix.meila.product.write.SearchProductForChooseActivity;
import com.midenix.meila.product.write.SearchProductWithCosmeticbagActivity;

public class ProductPicker {
    /**
     * Sent to CaptureActivity as the capture_for extra; stays 0 unless setCaptureFor runs before
     * the scan starts.
     */
    int captureFor;
    Activity activity;

    public ProductPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * The positive button leads to startCapture and the negative one to jumpToSearch;
     * jumpToSearchWithCosmeticbag is not offered here.
     */
    public void getProduct() {
        AlertDialog.Builder  builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setPositiveButton("扫描条码", new ScanBarcodeListener(this));
        builder.setNegativeButton("搜索产品", new SearchProductListener(this));
        builder.show();
    }

    /** The picker's dialog, opened from a tapped view. */
    public void show(View view) {
        getProduct();
    }

    public void setCaptureFor(int captureFor) {
        this.captureFor = captureFor;
    }

    public SearchResultProduct parseActivityResult(int requestCode, int resultCode, Intent data)  {
        // 1012: barcode scan, 1013: product search
        if (requestCode == 1012)
            return parseBarcodeResult(data);
        else if (requestCode == 1013)
            return parseSearchResult(data);

        // Any other request code yields null, so callers can forward every result here.
        return null;
    }

    SearchResultProduct parseBarcodeResult(Intent data) {
        if (data == null) return null;
        BarcodeResult barcode = (BarcodeResult)data.getSerializableExtra("barcode_result");
        return barcode.converToSearchResultProduct();
    }

    SearchResultProduct parseSearchResult(Intent data) {
        // As with the barcode path, a cancelled search can deliver no intent, which yields null here.
        if (data == null) return null;
        return (SearchResultProduct)data.getSerializableExtra("SearchResultProduct");
    }

    void startCapture() {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("capture_for", captureFor);
        // Request code 1012 routes the result to parseBarcodeResult; overridePendingTransition
        // must follow the launch to animate it.
        activity.startActivityForResult(intent, 1012);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void jumpToSearch() {
        activity.startActivityForResult(SearchProductForChooseActivity.getStartActIntent(activity, false), 1013);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void jumpToSearchWithCosmeticbag() {
        // Passes true where jumpToSearch passes false, yet shares request code 1013, so its result
        // is parsed the same way.
        activity.startActivityForResult(SearchProductWithCosmeticbagActivity.getStartActIntent(activity, true), 1013);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
