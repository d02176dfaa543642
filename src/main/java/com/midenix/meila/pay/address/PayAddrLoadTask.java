/*
 * Fetches the user's saved delivery addresses off the main thread with ServerApi.getPayAddr. Back
 * on the main thread, it puts the one whose slug matches the activity's addressSlug into the
 * activity's address field and refills the form.
 */
package com.midenix.meila.pay.address;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserPostAddr;

import java.util.ArrayList;
import java.util.List;

class PayAddrLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final AddressInputActivity activity;

    PayAddrLoadTask(AddressInputActivity act) {
        activity = act;
    }

    protected ServerResult requestPayAddr(final Void... params){
        return ServerApi.getPayAddr(false, false);
    }

    protected void onPayAddrResult(ServerResult ret) {
        // A missing result, a non-zero ret or an absent list ends quietly and leaves the form as
        // it was.
        if (ret == null || ret.ret != 0 || ret.obj == null) {
            return;
        }
        List<UserPostAddr> addrs = new ArrayList<UserPostAddr>();
        addrs.addAll((List) ret.obj);
        // If no slug matches, address keeps its earlier value or becomes an empty UserPostAddr,
        // and the refill then changes nothing because empty fields are skipped; null slugs never
        // match, and the first match wins.
        if (activity.address == null) {
            activity.address = new UserPostAddr();
        }
        for (UserPostAddr addr : addrs) {
            if (addr != null && addr.slug != null &&
                    addr.slug.equals(activity.addressSlug)) {
                activity.address = addr;
                break;
            }
        }
        activity.fillDataToViews();
    }

    @Override
    protected ServerResult doInBackground(Void[] params) {
        return requestPayAddr(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onPayAddrResult(result);
    }
}
