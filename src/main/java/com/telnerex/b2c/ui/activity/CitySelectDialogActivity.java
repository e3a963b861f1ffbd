/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and district, filled
 * from the province_data.xml asset, and returns the chosen names to the caller. onCreate reads the
 * starting names from the intent, then initWheels parses the asset into name arrays and maps
 * before any wheel is filled. Turning the province wheel reloads the city wheel, which in turn
 * reloads the district wheel. The current* fields track the names under the wheels so that OK can
 * send them back as result extras.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.xml.ProvinceXmlHandler;
import com.telnerex.b2c.model.areas.CityModel;
import com.telnerex.b2c.model.areas.DistrictModel;
import com.telnerex.b2c.model.areas.ProvinceModel;
import com.telnerex.b2c.popup.AreaPickerPopup;
import com.telnerex.b2c.ui.widget.wheel.OnWheelChangedListener;
import com.telnerex.b2c.ui.widget.wheel.WheelView;
import com.telnerex.b2c.ui.widget.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Active dialog which displays a completed list of subordinate administrative regions.
 * People can choose from this list according to themselves.
 */
public class CitySelectDialogActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener {
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private TextView cancelView;
	private TextView okView;
	
	/**
	 * Province names in file order; the province wheel's index maps straight into this array.
	 */
	protected String[] provinceNames;
	/**
	 * City names for each province name, in file order.
	 */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/**
	 * District names for each key built by AreaPickerPopup.districtKey from a province and city
	 * name.
	 */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	/**
	 * Zipcode for each district name alone, so a name that recurs keeps the zipcode of the last
	 * one parsed.
	 */
	protected Map<String, String> zipcodeMap = new HashMap<String, String>();

	/**
	 * Names passed in by the caller, used only to preselect wheel items; each may be null, which
	 * indexOf turns into index 0.
	 */
	protected String initProvince;
	protected String initCity;
	protected String initDistrict="";
	
	/**
	 * Names shown by the wheels, kept up to date by updateCities, updateDistricts and onChanged,
	 * and sent back on OK.
	 */
	protected String currentProvince;
	protected String currentCity;
	protected String currentDistrict="";
	protected String currentZipcode="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pins the dialog window to the bottom of the screen.
		getWindow().setGravity(Gravity.BOTTOM);
		this.setContentView(R.layout.act_city_select);
		
		initProvince=this.getIntent().getStringExtra("provice");
		initCity=this.getIntent().getStringExtra("city");
		initDistrict=this.getIntent().getStringExtra("district");
		System.out.println("--info:mCurrentProviceName:" + initProvince + "  mCurrentCityName:" + initCity + "mCurrentDistrictName:" + initDistrict);
		initViews();
		setListeners();
		initWheels();
	}
	
	private void initViews(){
		provinceWheel=(WheelView)findViewById(R.id.id_province);
		cityWheel=(WheelView)findViewById(R.id.id_city);
		districtWheel=(WheelView)findViewById(R.id.id_district);
		cancelView=(TextView)findViewById(R.id.btncancel);
		okView=(TextView)findViewById(R.id.btnok);
	}
	
	private void setListeners(){
		provinceWheel.addChangedListener(this);
		cityWheel.addChangedListener(this);
		districtWheel.addChangedListener(this);
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
	}
	
	/** Position of obj in list, or 0 when it is null or not found. */
	private int indexOf(String obj,String[] list){
		// For example "B" in {"A","B","C"} gives 1; an absent or null name gives 0, the same as a
		// match on the first item.
		int index=0;
		if(obj!=null){
			for(String item:list){
				if(obj.equals(item)){
					return index;
				}
				index++;
			}
		}
		return 0;
	}
	
	private void initWheels(){
		// Must run first, because the adapters below read provinceNames and the maps this fills.
		loadAreaData();
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		int index= indexOf(initProvince,provinceNames);
		// Index 0 means either no match or the first province; in both cases updateCities takes
		// the name from the wheel.
		if(index!=0){
			currentProvince=initProvince;
		}
		provinceWheel.setCurrentItem(index);
		// updateCities refreshes the city wheel and, through updateDistricts, the district wheel,
		// so all three agree with the province index.
		updateCities();
		updateDistricts();
		
	}
	

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Each wheel refreshes only those below it: a new province reloads cities and districts, a
		// new city reloads districts, and a new district only updates the district name and its
		// zipcode.
		if(wheel==provinceWheel){
			updateCities();
		}else if(wheel==cityWheel){
			updateDistricts();
		}else if(wheel==districtWheel){
			currentDistrict=districtMap.get(AreaPickerPopup.districtKey(currentProvince, currentCity))[newValue];
			currentZipcode=zipcodeMap.get(currentDistrict);
		}
	}
	
	private void updateDistricts(){
		int pCurrent=cityWheel.getCurrentItem();
		// Reads the city at the wheel's index in the current province's list, so currentProvince
		// must be set before this runs.
		currentCity=cityMap.get(currentProvince)[pCurrent];
		String[] areas = districtMap.get(AreaPickerPopup.districtKey(currentProvince, currentCity));
		// A one-item empty list keeps the wheel from being left with no items.
		if(areas==null||areas.length==0){
			areas=new String[]{""};
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		int index= indexOf(initDistrict,areas);
		// Set here too: the wheel fires no change when its index stays the same.
		currentDistrict=areas[index];
		districtWheel.setCurrentItem(index);
	}
	
	/**
	 * Sets currentProvince from the province wheel, swaps in that province's cities, preselects
	 * initCity if it is found and then reloads districts.
	 */
	private void updateCities(){
		int pCurrent=provinceWheel.getCurrentItem();
		currentProvince=provinceNames[pCurrent];
		String[] cities=cityMap.get(currentProvince);
		if(cities==null){
			cities=new String[]{""};
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		int index= indexOf(initCity,cities);
		if(index!=0){
			currentCity=initCity;
		}
		cityWheel.setCurrentItem(index);
		updateDistricts();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btncancel:
				this.finish();
				break;
			case R.id.btnok:
				Intent backIntent=new Intent();
				backIntent.putExtra("province", currentProvince);
				backIntent.putExtra("city",  currentCity);
				backIntent.putExtra("district", currentDistrict);
				// Cancel just finishes with the default cancelled result; OK returns the three
				// current names under the keys province, city and district.
				this.setResult(this.RESULT_OK,backIntent);
				this.finish();
				break;
		}
	}
		
	
	/**
	 * 解析省市区的XML数据
	 */

	protected void loadAreaData() {
		// 解析数据
		AssetManager asset = getAssets();
		// Any failure while opening or parsing is only printed, leaving the arrays and maps as far
		// as they were filled.
		try {
			InputStream stream = asset.open("province_data.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse(stream, handler);
			stream.close();

			List<ProvinceModel> provinceList = handler.getProvinces();
			
			// Seeds the current names with the first province, its first city and that city's
			// first district as defaults.
			if (null != provinceList && !provinceList.isEmpty()) {
				currentProvince = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (null != cityList && !cityList.isEmpty()) {
					currentCity = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0)
							.getDistrictList();
					if (!districtList.isEmpty()) {
						currentDistrict = districtList.get(0).getName();
						currentZipcode = districtList.get(0).getZipcode();
					}
				}
			}
			// Builds the lookup tables: one name array for the provinces, one per province for its
			// cities and one per city for its districts, plus the zipcode map.
			provinceNames = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				provinceNames[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					for (int k = 0; k < districtList.size(); k++) {
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList
										.get(k).getZipcode());
						zipcodeMap.put(districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// Keyed by province and city name, since a city name may occur in more than one
					// province.
					districtMap.put(AreaPickerPopup.districtKey(provinceNames[i], cityNames[j]), distrinctNameArray);
				}
				cityMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
