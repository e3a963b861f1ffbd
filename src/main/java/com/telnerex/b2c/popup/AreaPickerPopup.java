package com.telnerex.b2c.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.areas.CityModel;
import com.telnerex.b2c.model.areas.DistrictModel;
import com.telnerex.b2c.model.areas.ProvinceModel;
import com.telnerex.b2c.ui.activity.AddrPickHelper;
import com.telnerex.b2c.ui.widget.wheel.OnWheelChangedListener;
import com.telnerex.b2c.ui.widget.wheel.WheelView;
import com.telnerex.b2c.ui.widget.wheel.adapters.ArrayWheelAdapter;
import com.telnerex.b2c.xml.ProvinceXmlHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Bottom picker with three wheels (province, city, district) read from assets/province_data.xml.
 * Confirm hands the selection to the AddrPickHelper; dismissing restores the dimmed window.
 */
public class AreaPickerPopup extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

	private Activity activity;
	private View.OnClickListener onClickListener;
	private WindowManager.LayoutParams layoutParams;
	private AddrPickHelper pickHelper;

	private View contentView;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	private String[] provinceNames;
	private Map<String, String[]> cityMap = new HashMap<String, String[]>();
	private Map<String, String[]> districtMap = new HashMap<String, String[]>();

	private String currentProvince;
	private String currentCity;
	private String currentDistrict = "";
	/** Set while the wheels are refilled in code, so their change events are ignored. */
	private boolean updating;

	/**
	 * onClickListener (may be null) also hears the confirm and cancel clicks. layoutParams must be
	 * the activity window's attributes. Null or unknown names preselect the first entry.
	 */
	public AreaPickerPopup(Activity activity, View.OnClickListener onClickListener,
			WindowManager.LayoutParams layoutParams, AddrPickHelper pickHelper, String province, String city,
			String district) {
		super(activity);
		this.activity = activity;
		this.onClickListener = onClickListener;
		this.layoutParams = layoutParams;
		this.pickHelper = pickHelper;
		initViews(activity);
		initWheels(province, city, district);
		setupWindow();
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.act_city_select, null);
		provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
		cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
		districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
		((TextView) contentView.findViewById(R.id.btncancel)).setOnClickListener(this);
		((TextView) contentView.findViewById(R.id.btnok)).setOnClickListener(this);
	}

	private void setupWindow() {
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A background is needed for a touch outside to dismiss the popup; this one draws nothing.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	private void initWheels(String province, String city, String district) {
		loadAreaData();
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		if (provinceNames == null || provinceNames.length == 0) {
			return;
		}
		updating = true;
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, provinceNames));
		provinceWheel.setCurrentItem(indexOf(province, provinceNames));
		updateCities(city, district);
		updating = false;
		provinceWheel.addChangedListener(this);
		cityWheel.addChangedListener(this);
		districtWheel.addChangedListener(this);
	}

	/** Key of a district map for a city within a province, here and in CitySelectDialogActivity. */
	public static String districtKey(String province, String city) {
		return province + '\u0000' + city;
	}

	/** Position of name in names, or 0 when it is null or not found. */
	private int indexOf(String name, String[] names) {
		if (name != null) {
			for (int i = 0; i < names.length; i++) {
				if (name.equals(names[i])) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Refills the city wheel for the selected province, selects city (or the first), then refills
	 * the districts.
	 */
	private void updateCities(String city, String district) {
		currentProvince = provinceNames[provinceWheel.getCurrentItem()];
		String[] cities = cityMap.get(currentProvince);
		if (cities == null || cities.length == 0) {
			// One empty entry keeps index 0 valid.
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, cities));
		cityWheel.setCurrentItem(indexOf(city, cities));
		currentCity = cities[cityWheel.getCurrentItem()];
		updateDistricts(district);
	}

	private void updateDistricts(String district) {
		String[] districts = districtMap.get(districtKey(currentProvince, currentCity));
		if (districts == null || districts.length == 0) {
			districts = new String[] { "" };
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, districts));
		districtWheel.setCurrentItem(indexOf(district, districts));
		currentDistrict = districts[districtWheel.getCurrentItem()];
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (updating) {
			return;
		}
		updating = true;
		if (wheel == provinceWheel) {
			updateCities(null, null);
		} else if (wheel == cityWheel) {
			String[] cities = cityMap.get(currentProvince);
			currentCity = cities == null || newValue >= cities.length ? "" : cities[newValue];
			updateDistricts(null);
		} else if (wheel == districtWheel) {
			String[] districts = districtMap.get(districtKey(currentProvince, currentCity));
			currentDistrict = districts == null || newValue >= districts.length ? "" : districts[newValue];
		}
		updating = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnok:
			if (provinceNames != null && provinceNames.length > 0) {
				pickHelper.onAreaPicked(currentProvince, currentCity, currentDistrict);
			}
			dismiss();
			break;
		case R.id.btncancel:
			dismiss();
			break;
		default:
			break;
		}
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}

	@Override
	public void dismiss() {
		// Puts the host window back to full opacity; ShowAreaPickerTask dimmed it to 0.5.
		super.dismiss();
		layoutParams.alpha = 1f;
		activity.getWindow().setAttributes(layoutParams);
	}

	/**
	 * 解析省市区的XML数据: the same reading as CitySelectDialogActivity.loadAreaData. Any failure
	 * is only logged; the wheels then stay empty.
	 */
	protected void loadAreaData() {
		AssetManager asset = activity.getAssets();
		try {
			InputStream stream = asset.open("province_data.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse(stream, handler);
			stream.close();

			List<ProvinceModel> provinceList = handler.getProvinces();
			String[] names = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				names[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] districtNames = new String[districtList.size()];
					for (int k = 0; k < districtList.size(); k++) {
						districtNames[k] = districtList.get(k).getName();
					}
					// Keyed by province and city name, since a city name may occur in more than one province.
					districtMap.put(districtKey(names[i], cityNames[j]), districtNames);
				}
				cityMap.put(provinceList.get(i).getName(), cityNames);
			}
			provinceNames = names;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
