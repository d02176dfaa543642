/*
 * Shows a three-level address picker of province, city and county wheels backed by the tree held
 * in addrRoot. onCreate calls ensureProvinces, which starts a background load when no provinces
 * are present. selectProvince and selectCity start a load for the cities of a province, or the
 * counties of a city, when that list is absent. The setters store a loaded list only into an empty
 * slot, so a late or repeated load never overwrites data already present. The wheel adapters read
 * through the getters, which pick the current city and county lists from the positions of the
 * wheels above them.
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

public class CalendarChooseActivity extends BaseActivityGroup{
	Button confirmButton;
	DisplayMetrics displayMetrics;
	
	WheelView provinceWheel,cityWheel,areaWheel;
	ProvinceWheelAdapter provinceAdapter=new ProvinceWheelAdapter();
	CityWheelAdapter cityAdapter=new CityWheelAdapter();
	CountyWheelAdapter countyAdapter=new CountyWheelAdapter();
	boolean provinceWheelScrolling=false,cityWheelScrolling=false;
	
	/**
	 * Root of the address tree; its province list and the nested city and county lists are filled
	 * in place by setProvinces, setCities and setCounties.
	 */
	AddrRoot addrRoot=new AddrRoot();
    
    public static Intent getStartActIntent(Activity act){
    	Intent it=new Intent(act,CalendarChooseActivity.class);
    	return it;
    }
    
    View.OnClickListener clickListener=new CalendarChooseClickListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.dialog_area_pick);
    	
    	displayMetrics=getResources().getDisplayMetrics();
    	initViews();
    	ensureProvinces();
    }
    
    @Override
	public void onBackPressed() {
    	// The cancelled result is set before leaving, so the caller can tell that no address was
    	// confirmed.
    	setResult(RESULT_CANCELED);
		back();
	}
    
    private void initViews(){
    	confirmButton=(Button)findViewById(R.id.btn);
    	confirmButton.setOnClickListener(new ConfirmAddrClickListener(this));
		
		provinceWheel=(WheelView) findViewById(R.id.province);
		cityWheel=(WheelView) findViewById(R.id.city);
		areaWheel=(WheelView) findViewById(R.id.area);
		
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		areaWheel.setVisibleItems(7);
		
		provinceWheel.addScrollingListener(new CalendarChooseProvinceScrollListener(this));
		cityWheel.addScrollingListener(new CalendarChooseCityScrollListener(this));
		
		provinceWheel.addChangingListener(new CalendarChooseProvinceChangeListener(this));
    	cityWheel.addChangingListener(new CalendarChooseCityChangeListener(this));
    }
    
    /**
     * Returns true only when provinces are already present; otherwise it starts the load task and
     * returns false at once, without waiting for the result.
     */
    boolean ensureProvinces(){
    	boolean res=false;
    	if (addrRoot.provinces!=null && addrRoot.provinces.size()>0){
    		res=true;
    	}
    	else{
    		new CalendarChooseProvinceLoadTask(this).execute();
    	}
    	return res;
    }
    
    /**
     * Looks up the province by id, ignoring case. When its cities are already loaded, it moves the
     * city wheel to the first city and cascades into selectCity for that city. Otherwise,
     * including when the id is not found, it starts a city load for provId and returns false.
     */
    boolean selectProvince(String provId){
    	boolean res=false;
    	List<AddrProvince> provs=getProvinces();
    	for (int i=0;i<provs.size();i++){
    		if (provs.get(i).id.equalsIgnoreCase(provId)){
    			if (provs.get(i).cities!=null && provs.get(i).cities.size()>0){
    				cityWheel.setCurrentItem(0);
    				selectCity(provs.get(i).cities.get(0).id);
    				res=true;
    			}
    			break;
    		}
    	}
    	if (!res){
    		new CalendarChooseCityLoadTask(this,provId).execute();
    	}
    	return res;
    }
    
    /**
     * Searches only the cities of the province under the province wheel, so that wheel must
     * already point at the city's province. A match that has counties resets the area wheel to the
     * top; any other outcome starts a county load for cityId.
     */
    boolean selectCity(String cityId){
    	boolean res=false;
    	List<AddrCity> cities=getCities();
    	for (int i=0;i<cities.size();i++){
    		if (cities.get(i).id.equalsIgnoreCase(cityId)){
    			if (cities.get(i).coutries!=null && cities.get(i).coutries.size()>0){
    				areaWheel.setCurrentItem(0);
    				res=true;
    			}
    			break;
    		}
    	}
    	if (!res){
    		new CalendarChooseCountryLoadTask(this,cityId).execute();
    	}
    	return res;
    }
    
    /**
     * Resolves the counties of the city under the city wheel, within the province under the
     * province wheel. Any failure on the way, such as an out-of-range index or a null list, is
     * logged and yields null.
     */
    List<AddrCounty> getCounties(){
		List<AddrCounty> res=null;
		try{
			int index=cityWheel.getCurrentItem();
			res=getCities().get(index).coutries;
		}catch(Exception e){
			LogUtil.e(tag, e);
		}
		return res;
	}
    
    /**
     * Uses the province wheel position as an index into the province list; failures are logged and
     * give null.
     */
    List<AddrCity> getCities(){
		List<AddrCity> res=null;
		try{
			int index=provinceWheel.getCurrentItem();
			res=getProvinces().get(index).cities;
		}catch(Exception e){
			LogUtil.e(tag, e);
		}
		return res;
	}
	
	List<AddrProvince> getProvinces(){
		List<AddrProvince> res=null;
		try{
			res=addrRoot.provinces;
		}catch(Exception e){
			LogUtil.e(tag, e);
		}
		return res;
	}
	
	/**
	 * Only the first non-empty province list is kept; later calls are ignored once provinces
	 * exist.
	 */
	void setProvinces(List<AddrProvince> provinces){
		if (addrRoot.provinces==null || addrRoot.provinces.size()<=0){
			addrRoot.provinces=provinces;
		}
	}
	
	/**
	 * Attaches cities to the matching province only if that province has none yet, so a duplicate
	 * load result is dropped. Does nothing when no province list is present.
	 */
	void setCities(String provId,List<AddrCity> cities){
		List<AddrProvince> provs=getProvinces();
		if (provs==null) return;
		
		for (int i=0;i<provs.size();i++){
			if (provs.get(i).id.equalsIgnoreCase(provId)){
				if (provs.get(i).cities!=null && provs.get(i).cities.size()>0){
					//nothing need to be done
				}else{
					provs.get(i).cities=cities;
				}
				break;
			}
		}
	}
	
	/**
	 * Unlike setCities, the search covers only the cities of the province currently selected on
	 * the province wheel. A cityId from another province matches nothing, and the counties are
	 * discarded.
	 */
	void setCounties(String cityId,List<AddrCounty> counties){
		List<AddrCity> cities=getCities();
		if (cities==null) return;
		
		for (int i=0;i<cities.size();i++){
			if (cities.get(i).id.equalsIgnoreCase(cityId)){
				if (cities.get(i).coutries!=null && cities.get(i).coutries.size()>0){
					//nothing need to be done
				}else{
					cities.get(i).coutries=counties;
				}
				break;
			}
		}
	}
	
	/**
	 * Fits a name into a wheel cell. The limit is 7 characters, or 4 when the screen is narrower
	 * than 720 pixels, and a longer name keeps limit minus one characters plus two dots. For
	 * example, on a 480-pixel-wide screen a six-character name becomes its first three characters
	 * and two dots. Null or empty gives an empty string.
	 */
	private String shortenName(String name){
    	String res="";
    	if (TextUtils.isEmpty(name)){
    		return res;
    	}
    	
    	int maxLen=7;
		if (displayMetrics.widthPixels<720) maxLen=4;
		if (name.length()>maxLen){
			res=name.substring(0,maxLen-1)+"..";
			return res;
		}
		res=name;
		return res;
    }
  //省份wheel控制
    class ProvinceWheelAdapter implements WheelAdapter{

		@Override
		public int getItemsCount() {
			// A missing list counts as zero items, so the wheel is empty until provinces load.
			return getProvinces()==null?0:getProvinces().size();
		}

		@Override
		public String getItem(int index) {
			// Out-of-range indexes give null rather than throwing.
			if (index>=0 && index<getItemsCount()){
				return shortenName(getProvinces().get(index).name);
			}
			return null;
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}
    }
    
    //城市wheel控制
    class CityWheelAdapter implements WheelAdapter{

		@Override
		public int getItemsCount() {
			// Follows the province wheel: the count changes as soon as the selected province
			// changes or its cities arrive.
			return getCities()==null?0:getCities().size();
		}

		@Override
		public String getItem(int index) {
			if (index>=0 && index<getItemsCount()){
				return shortenName(getCities().get(index).name);
			}
			return null;
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}
    	
    }
    
    //区县wheel控制
    class CountyWheelAdapter implements WheelAdapter{

		@Override
		public int getItemsCount() {
			// Depends on both the province and the city wheel positions through getCounties.
			return getCounties()==null?0:getCounties().size();
		}

		@Override
		public String getItem(int index) {
			if (index>=0 && index<getItemsCount()){
				return shortenName(getCounties().get(index).name);
			}
			return null;
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}
    	
    }
    
}
