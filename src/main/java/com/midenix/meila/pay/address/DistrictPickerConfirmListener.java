/*
 * Packs the current positions of the three picker wheels into a result intent and closes with
 * RESULT_OK. Each level is added only when its list is loaded and the wheel index falls inside it,
 * so the caller may receive any subset of the province, city and county extras.
 */
package com.midenix.meila.pay.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class DistrictPickerConfirmListener implements View.OnClickListener {
    DistrictPickerActivity activity;

    DistrictPickerConfirmListener(DistrictPickerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();

        // get index of province
        if (activity.getProvinces() != null) {
            int index = activity.provinceWheel.getCurrentItem();
            if (index >= 0 && index < activity.getProvinces().size()) {
                it.putExtra("addr province", (Serializable) activity.getProvinces().get(index));
            }
        }

        // get index of city
        if (activity.getCities() != null) {
            int index = activity.cityWheel.getCurrentItem();
            if (index >= 0 && index < activity.getCities().size()) {
                it.putExtra("addr city", (Serializable) activity.getCities().get(index));
            }
        }

        // get index of county
        if (activity.getCounties() != null) {
            int index = activity.areaWheel.getCurrentItem();
            if (index >= 0 && index < activity.getCounties().size()) {
                // The county extra is stored under the key "addr country", and readers must use
                // that exact key.
                it.putExtra("addr country", (Serializable) activity.getCounties().get(index));
            }
        }

        activity.setResult(Activity.RESULT_OK, it);
        activity.back();
    }
}
