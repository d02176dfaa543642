/*
 * Lets the user pick a province, city and county on three linked wheels. All place data lives in
 * one AddrRoot tree, filled a level at a time by LoadProvincesTask, LoadCitiesTask and
 * LoadCountriesTask through setProvinces, setCities and setCounties, each of which only fills an
 * empty slot. The adapters read through getProvinces, getCities and getCounties, and the last two
 * follow the current wheel positions, so the city wheel shows the selected province's cities and
 * the county wheel the selected city's counties. Scroll and change listeners on the province and
 * city wheels lead to selectProvince and selectCity; the confirm and cancel buttons have their own
 * listener classes, and the back key ends with RESULT_CANCELED.
 */
package com.midenix.meila.pay.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.midenix.meila.R;
import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.bean.AddrCounty;
import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.bean.AddrRoot;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelViewWithBackGround;

public class DistrictPickerActivity extends BaseActivityGroup {
    WheelViewWithBackGround provinceWheel, cityWheel, areaWheel;
    Button confirmBtn;
    Button cancelBtn;
    /**
     * The adapters are inner classes that read the activity's data on every call, so they can
     * exist before anything loads and report zero items until then.
     */
    ProvinceAdapter provinceAdapter = new ProvinceAdapter();
    CityAdapter cityAdapter = new CityAdapter();
    CountyAdapter areaAdapter = new CountyAdapter();
    DisplayMetrics displayMetrics;
    boolean provincesLoaded = false;
    boolean countiesLoaded = false;
    /**
     * Cache of the province, city and county tree, built up as each level is fetched.
     */
    AddrRoot root = new AddrRoot();
    View.OnClickListener clickListener = new DistrictPickerCancelListener(this);
    public static Intent getStartActIntent(Activity act) {
        return new Intent(act, DistrictPickerActivity.class);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_district_pick);
        displayMetrics = getResources().getDisplayMetrics();

        initViews();
        loadProvinces();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        back();
    }

    private void initViews() {
        confirmBtn = (Button) findViewById(R.id.btn);
        confirmBtn.setOnClickListener(new DistrictPickerConfirmListener(this));
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new DistrictPickerBackListener(this));
        provinceWheel = (WheelViewWithBackGround) findViewById(R.id.province);
        cityWheel = (WheelViewWithBackGround) findViewById(R.id.city);
        areaWheel = (WheelViewWithBackGround) findViewById(R.id.area);
        // All three wheels get the same text size and five visible rows; only the province and
        // city wheels get listeners, and the county wheel has none.
        provinceWheel.setTextSize(currentActivity.getResources().getDimensionPixelSize(R.dimen.px_30));
        cityWheel.setTextSize(currentActivity.getResources().getDimensionPixelSize(R.dimen.px_30));
        areaWheel.setTextSize(currentActivity.getResources().getDimensionPixelSize(R.dimen.px_30));
        provinceWheel.setBackground(0xf6f6f6);
        cityWheel.setBackground(0xf6f6f6);
        areaWheel.setBackground(0xf6f6f6);
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        areaWheel.setVisibleItems(5);
        provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
        cityWheel.addScrollingListener(new CityScrollListener(this));
        provinceWheel.addChangingListener(new ProvinceChangeListener(this));
        cityWheel.addChangingListener(new CityChangeListener(this));
    }

    /**
     * Returns true if provinces are already cached; otherwise it starts LoadProvincesTask and
     * returns false, and the list arrives later.
     */
    boolean loadProvinces() {
        boolean reValue = false;
        if (root.provinces != null && root.provinces.size() > 0) {
            LogUtil.d(tag, "getProvince, has");
            reValue = true;
        } else {
            LogUtil.d(tag, "getProvince, not has");
            new LoadProvincesTask(this).execute();
        }
        return reValue;
    }

    /**
     * Finds the province by id, ignoring case. If its cities are cached, the city wheel goes back
     * to its first row, that first city is selected and true is returned. If the province is not
     * found or has no cities yet, LoadCitiesTask starts for the id and false is returned.
     */
    boolean selectProvince(String provinceId) {
        boolean reValue = false;
        List<AddrProvince> provinces = getProvinces();
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).id.equalsIgnoreCase(provinceId)) {
                if (provinces.get(i).cities != null && provinces.get(i).cities.size() > 0) {
                    cityWheel.setCurrentItem(0);
                    selectCity(provinces.get(i).cities.get(0).id);
                    return true;
                }
                break;
            }
        }
        new LoadCitiesTask(this, provinceId).execute();
        return reValue;
    }

    /**
     * Works like selectProvince one level down, but it searches only the cities of the province
     * under the province wheel, so that wheel must already be on the right province. Cached
     * counties reset the county wheel to its first row; otherwise LoadCountriesTask starts.
     */
    boolean selectCity(String cityId) {
        boolean reValue = false;
        List<AddrCity> cities = getCities();
        for (int i = 0; i < cities.size(); i++) {
            if (cities!=null && cities.get(i).id.equalsIgnoreCase(cityId)) {
                if (cities.get(i).coutries != null && cities.get(i).coutries.size() > 0) {
                    areaWheel.setCurrentItem(0);
                    return true;
                }
                break;
            }
        }
        new LoadCountriesTask(this, cityId).execute();
        return reValue;
    }
    List<AddrCounty> getCounties() {
        List<AddrCounty> data = null;
        try {
            // Depends on two wheel positions: the city index picks from the cities of the province
            // under the province wheel. An index past the end yields null, and the county adapter
            // then shows no rows.
            int curCityIndex = cityWheel.getCurrentItem();
            List<AddrCity> cities = getCities();
            if (cities != null && cities.size() > curCityIndex) {
                AddrCity city = cities.get(curCityIndex);
                if (city != null) {
                    data = city.coutries;
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
        return data;
    }
    /**
     * With three provinces loaded and the province wheel on index 2, the third province's cities
     * are returned; on index 5 the size check fails and null comes back.
     */
    List<AddrCity> getCities() {
        List<AddrCity> data = null;
        try {
            int curProvinceIndex = provinceWheel.getCurrentItem();
            List<AddrProvince> provinces = getProvinces();
            if (provinces != null && provinces.size() > curProvinceIndex) {
                AddrProvince province = provinces.get(curProvinceIndex);
                if (province != null) {
                    data = province.cities;
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
        return data;
    }
    List<AddrProvince> getProvinces() {
        List<AddrProvince> data = null;
        try {
            if (root != null) {
                data = root.provinces;
            }
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
        return data;
    }
    void setProvinces(List<AddrProvince> data) {
        // The first non-empty province list wins, and later calls keep it.
        if (root == null || root.provinces == null || root.provinces.size() <= 0) {
            root.provinces = data;
        }
    }
    /**
     * Fills only the first province whose id matches ignoring case, and only if that province has
     * no cities yet.
     */
    void setCities(String provinceId, List<AddrCity> data) {
        List<AddrProvince> provinces = getProvinces();
        if (provinces != null) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i) != null && provinces.get(i).id != null && provinces.get(i).id.equalsIgnoreCase(provinceId)) {
                    if (provinces.get(i).cities == null || provinces.get(i).cities.size() <= 0) {
                        provinces.get(i).cities = data;
                    }
                    break;
                }
            }
        }
    }
    /**
     * Searches only the cities of the currently selected province, so counties for a city under
     * any other province are dropped.
     */
    void setCounties(String cityId, List<AddrCounty> data) {
        List<AddrCity> cities = getCities();
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i) != null && cities.get(i).id != null && cities.get(i).id.equalsIgnoreCase(cityId)) {
                    if (cities.get(i).coutries == null || cities.get(i).coutries.size() <= 0) {
                        cities.get(i).coutries = data;
                    }
                    break;
                }
            }
        }
    }

    /**
     * <p>常规省市区列表太长对设备宽度的压缩，后面补..</p>
     */
    private String ellipsize(String source) {
        String reValue = "";
        if (TextUtils.isEmpty(source)) {
            reValue = "";
        } else {
            // A name longer than the limit keeps limit minus one characters plus "..". On a screen
            // 1080 pixels wide the limit is 7, so a 9-character name becomes 6 characters and
            // "..". Below 720 pixels the limit is 4, giving 3 characters and "..". Names at or
            // under the limit are kept whole.
            int limitNum = 7;
            if (displayMetrics.widthPixels < 720) {
                // small device
                limitNum = 4;
            }
            if (source.length() > limitNum) {
                reValue = source.substring(0, limitNum - 1) + "..";
            } else {
                reValue = source;
            }
        }
        return reValue;
    }

    @Override
    public boolean back() {
        // When opened from a push, clears the flag and opens the main activity before this one
        // finishes.
        if(isFromPush) {
            isFromPush = false;
            jumpToMainActivity();
        }
        ToastUtil.hideSoftInput(currentActivity);
        finish();
        overridePendingTransition(R.anim.stick, 0);
        return true;
    }

    class ProvinceAdapter implements WheelAdapter {

        @Override
        public int getItemsCount() {
            return getProvinces() == null ? 0 : getProvinces().size();
        }

        @Override
        public String getItem(int index) {
            String reValue = null;
            // Out-of-range indexes and entries with no name give null; every other name is
            // shortened by ellipsize for display.
            if (index < 0 || index >= getItemsCount()) {
                // no data use default
            } else {
                reValue = getProvinces() == null || getProvinces().size() <= index ||
                        getProvinces().get(index) == null || getProvinces().get(index).name == null
                        ? null
                        : ellipsize(getProvinces().get(index).name);
            }
            return reValue;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }

    }

    /**
     * Same rules as ProvinceAdapter, applied to the cities of the selected province.
     */
    class CityAdapter implements WheelAdapter {

        @Override
        public int getItemsCount() {
            return getCities() == null ? 0 : getCities().size();
        }

        @Override
        public String getItem(int index) {
            String reValue = null;
            if (index < 0 || index >= getItemsCount()) {
                // no data use default
            } else {
                reValue = getCities() == null || getCities().size() <= index ||
                        getCities().get(index) == null || getCities().get(index).name == null
                        ? null
                        : ellipsize(getCities().get(index).name);
            }
            return reValue;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }

    }

    /**
     * Same rules again, applied to the counties of the selected city.
     */
    class CountyAdapter implements WheelAdapter {

        @Override
        public int getItemsCount() {
            return getCounties() == null ? 0 : getCounties().size();
        }

        @Override
        public String getItem(int index) {
            String reValue = null;
            if (index < 0 || index >= getItemsCount()) {
                // no data use default
            } else {
                reValue = getCounties() == null || getCounties().size() <= index ||
                        getCounties().get(index) == null || getCounties().get(index).name == null
                        ? null
                        : ellipsize(getCounties().get(index).name);
            }
            return reValue;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }

    }
}
