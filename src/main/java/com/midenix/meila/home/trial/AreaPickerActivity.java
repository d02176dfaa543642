/*
 * Three-wheel picker for province, city and county that loads each level lazily through background
 * tasks and caches it in one AddrRoot tree. The city level is read from whichever province is
 * current on the province wheel. The county level is read from the current city under that
 * province, so the wheels' current indices form the path through the tree. The select methods use
 * cached children when present, or start a load task and return false. The set methods fill a
 * level only while it is still null or empty.
 */
package com.midenix.meila.home.trial;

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

import java.util.List;

import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelView;

public class AreaPickerActivity extends BaseActivityGroup 
{
	public static Intent getStartActIntent(Activity act)
	{
		return new Intent(act,AreaPickerActivity.class);
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_area_pick);
        // Used by truncateName, which shortens labels more on screens under 720 pixels wide.
        displayMetrics = getResources().getDisplayMetrics();
		initViews();
		ensureProvincesLoaded();
	}

	@Override
	public void onBackPressed()
	{
		// The result is set before leaving, so a caller expecting a result receives
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		back();
	}
	
	@SuppressWarnings("unchecked")
    private void initViews()
	{
		confirmButton = (Button)findViewById(R.id.btn);
		confirmButton.setOnClickListener(new AreaPickerConfirmListener(this));
		
		provinceWheel = (WheelView)findViewById(R.id.province);
		cityWheel = (WheelView)findViewById(R.id.city);
		areaWheel = (WheelView)findViewById(R.id.area);
		
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		areaWheel.setVisibleItems(7);
		
		// Only the province and city wheels get scroll and change listeners; the county wheel gets
		// none.
		provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
		cityWheel.addScrollingListener(new CityScrollListener(this));
		
		provinceWheel.addChangingListener(new ProvinceChangeListener(this));
		cityWheel.addChangingListener(new CityChangeListener(this));
	}
	
    // 判断省份数据是否载入，没有的话载入
	boolean ensureProvincesLoaded()
	{
		// Returns true when a non-empty province list is cached. Otherwise it starts
		// ProvinceLoadTask and returns false, so an empty list is treated the same as a missing
		// one.
		if (addrRoot.provinces == null || addrRoot.provinces.size() <= 0)
		{
			new ProvinceLoadTask(this).execute();
			return false;
		}
		else
		{
			return true;
		}
	}
	
	// 省份下面可能有城市或者没有，这里去载入该省份的子项
	boolean selectProvince(String provinceId)
	{
		List<AddrProvince> provinces = getProvinces();
		// 因为只是知道该省份的id，所以遍历数组找到该省份
		for (int i = 0; i < provinces.size(); i++)
		{
			if (provinces.get(i).id.equalsIgnoreCase(provinceId))
			{
				if (provinces.get(i).cities == null || provinces.get(i).cities.size() <= 0)
				{
					new CityLoadTask(this, provinceId).execute();
					return false;
				}
                
				// 如果该省份已经有子项
				cityWheel.setCurrentItem(0);//设置默认选择项
				// selectCity searches getCities(), which follows the province wheel's current
				// item, so that wheel must already point at this province.
				selectCity(provinces.get(i).cities.get(0).id);// 去加载第一个子项的信息
				return true;
			}
		}		
		new CityLoadTask(this, provinceId).execute();
		return false;
	}
    
	// 加载城市里面的子项
	boolean selectCity(String cityId)
	{
		List<AddrCity> cities = getCities();
		// 因为只是知道该城市的id，所以遍历数组找到该城市
		for (int i = 0; i < cities.size(); i++)
		{
			if (cities.get(i).id.equalsIgnoreCase(cityId))
			{
				if (cities.get(i).coutries == null || cities.get(i).coutries.size() <= 0)
				{
					new CountryLoadTask(this, cityId).execute();
					return false;
				}

				areaWheel.setCurrentItem(0);
				return true;
			}
		}		
		new CountryLoadTask(this, cityId).execute();
		return false;
	}
	
	List<AddrCounty> getCounties()
	{
		List<AddrCounty> counties = null;
		try
		{
        int currentItemIndex = cityWheel.getCurrentItem();
        counties = getCities().get(currentItemIndex).coutries;
		}
		catch(Exception ex)
		{
			LogUtil.e(tag, ex);
		}
        return counties;
	}
	
	List<AddrCity> getCities()
	{
		List<AddrCity> cities = null;
		try
		{
		int currentItemIndex = provinceWheel.getCurrentItem();
		cities = getProvinces().get(currentItemIndex).cities;
		}
		catch(Exception ex)
		{
			LogUtil.e(tag, ex);
		}
		return cities;
	}
	
	List<AddrProvince> getProvinces()
	{
		List<AddrProvince> provinces = null;
		try
		{
		provinces = addrRoot.provinces;
		}
		catch(Exception ex)
		{
			LogUtil.e(tag, ex);
		}
		return provinces;
	}

	void setProvinces(List<AddrProvince> provinces)
	{
		if (addrRoot.provinces == null || addrRoot.provinces.size() <= 0)
		{
			addrRoot.provinces = provinces;
		}
	}
	
	void setCitiesForProvince(String provinceId, List<AddrCity> cities)
	{
		List<AddrProvince> provinces = getProvinces();
		if (provinces == null)
		{
			return;
		}
		for (int i=0;i<provinces.size();i++)
		{
			if (provinces.get(i).id.equalsIgnoreCase(provinceId))
			{
				if (provinces.get(i).cities == null || provinces.get(i).cities.size() <= 0)
				{
					provinces.get(i).cities = cities;

				}
				return;
			}
		}
	}

	void setCountiesForCity(String cityId, List<AddrCounty> counties)
	{
		List<AddrCity> cities = getCities();
		if (cities == null)
		{
			return;
		}
		for (int i=0;i<cities.size();i++)
		{
			if (cities.get(i).id.equalsIgnoreCase(cityId))
			{
				if (cities.get(i).coutries == null || cities.get(i).coutries.size() <= 0)
				{
					cities.get(i).coutries = counties;
				}
				return;
			}
		}
	}
	
	private String truncateName(String name)
	{
		if (TextUtils.isEmpty(name))
		{
			return "";
		}
		else
		{
			int length = 7;
			if (displayMetrics.widthPixels < 720)
			{
				length = 4;
			}
			if (name.length() > length)
			{
				name = name.substring(0, length-1)+"..";
			}
			return name;
		}
	}
	
	
	/**
	 * Counts and labels are re-read from getProvinces() on every call, so the adapter reflects
	 * provinces stored later. A missing list counts as zero items, and an out-of-range index
	 * yields null.
	 */
	class ProvinceWheelAdapter implements WheelAdapter
	{
		
		@Override
		public int getItemsCount() 
		{
			return (getProvinces() == null) ? 0 : getProvinces().size();
		}

		@Override
		public String getItem(int index) 
		{
			String ret = null;
			if (index >= 0 && index < getItemsCount())
			{
				ret = truncateName(getProvinces().get(index).name);
			}
			return ret;
		}

		@Override
		public int getMaximumLength() 
		{
			return -1;
		}
	}
	
	/**
	 * Reads the cities of the province at the province wheel's current index, so its content
	 * changes as that wheel moves; a missing level counts as zero items.
	 */
	class CityWheelAdapter implements WheelAdapter
	{
		
		@Override
		public int getItemsCount() 
		{
			return (getCities() == null) ? 0 : getCities().size();
		}

		@Override
		public String getItem(int index) 
		{
			String ret = null;
			if (index >= 0 && index < getItemsCount())
			{
				ret = truncateName(getCities().get(index).name);
			}
			return ret;
		}

		@Override
		public int getMaximumLength() 
		{
			return -1;
		}
	}

	/**
	 * Reads the counties of the current city under the current province; if either index fails to
	 * resolve, it reports zero items.
	 */
	class CountyWheelAdapter implements WheelAdapter
	{
		
		@Override
		public int getItemsCount() 
		{
			return (getCounties() == null) ? 0 : getCounties().size();
		}

		@Override
		public String getItem(int index) 
		{
			String ret = null;
			if (index >= 0 && index < getItemsCount())
			{
				ret = truncateName(getCounties().get(index).name);
			}
			return ret;
		}

		@Override
		public int getMaximumLength() 
		{
			return -1;
		}
	}

	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView areaWheel;
	Button confirmButton;
	
	ProvinceWheelAdapter provinceAdapter = new ProvinceWheelAdapter();
	CityWheelAdapter cityAdapter = new CityWheelAdapter();
	CountyWheelAdapter countyAdapter = new CountyWheelAdapter();

	boolean provinceWheelScrolling = false;
	boolean cityWheelScrolling = false;
	/**
	 * Root of the province, city and county cache that every getter and setter here reads or
	 * fills.
	 */
	AddrRoot addrRoot = new AddrRoot();
	DisplayMetrics displayMetrics;
	View.OnClickListener clickListener = new AreaPickerClickListener(this);
}
