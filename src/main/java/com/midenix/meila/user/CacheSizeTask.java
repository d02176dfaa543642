package com.midenix.meila.user;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.bean.SettingCellInfo;
import com.midenix.meila.util.AppUtils;

/**
 * Computes the app cache size (in MB) and puts it into the "clear_cache"
 * cell's {@code rightTex}, then asks the adapter to repaint.
 */
class CacheSizeTask extends AsyncTask<Void, Void, String> {

    final SettingActivityBase activity;

    CacheSizeTask(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Bytes to megabytes with two decimals: 3,145,728 bytes gives "3.00 M". Locale rules can
        // change the decimal separator.
        return String.format("%.2f M", AppUtils.getCacheSizeInByte() / 1024f / 1024f);
    }

    @Override
    protected void onPostExecute(String cacheSize) {
        // Assumes the clear_cache cell exists; if it is missing, this throws on the main thread.
        SettingCellInfo clearInfo = activity.cellInfos.get("clear_cache");
        // Hides the cell's progress indicator now that the size is known.
        clearInfo.showPr = false;
        clearInfo.rightTex = (TextUtils.isEmpty(cacheSize)) ? "" : cacheSize;
        activity.adapter.notifyDataSetChanged();
    }
}
