/*
 * Collects the province, city and county picked on the activity's three wheels, returns them to
 * the caller in a result intent, and then closes the screen.
 */
package com.midenix.meila.home.trial;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ConfirmAddrClickListener implements View.OnClickListener {
    final CalendarChooseActivity activity;

    ConfirmAddrClickListener(CalendarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();

        // Each level is added only when its list is loaded and the wheel index falls inside it. A
        // missing or shorter list drops that extra instead of throwing: index 5 against a 3-item
        // city list skips the city.
        if (this.activity.getProvinces() != null) {
            int index = this.activity.provinceWheel.getCurrentItem();
            if (index >= 0 && index < this.activity.getProvinces().size()) {
                Serializable sProvince = (Serializable) this.activity.getProvinces().get(this.activity.provinceWheel.getCurrentItem());
                data.putExtra("addr province", sProvince);
            }
        }

        if (this.activity.getCities() != null) {
            int index = this.activity.cityWheel.getCurrentItem();
            if (index >= 0 && index < this.activity.getCities().size()) {
                Serializable city = (Serializable) this.activity.getCities().get(this.activity.cityWheel.getCurrentItem());
                data.putExtra("addr city", city);
            }
        }

        if (this.activity.getCounties() != null) {
            int index = this.activity.areaWheel.getCurrentItem();
            if (index >= 0 && index < this.activity.getCounties().size()) {
                // The county is stored under the key "addr country".
                Serializable country = (Serializable) this.activity.getCounties().get(this.activity.areaWheel.getCurrentItem());
                data.putExtra("addr country", country);
            }
        }
        // -1 equals Activity.RESULT_OK, so the caller gets a successful result carrying whichever
        // of the three extras were added.
        this.activity.setResult(-1, data);

        this.activity.back();
    }
}
