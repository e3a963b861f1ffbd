package com.telnerex.b2c.ui.activity;

import android.app.Activity;

/**
 * Takes the province, city and district picked in an AreaPickerPopup into EditAddrActivity: its
 * names and the area text, built as for the CitySelectDialogActivity result.
 */
public class AddrPickHelper {

	private final Activity activity;
	private final EditAddrActivity target;

	/**
	 * activity is the screen that shows the picker; target receives the picked area.
	 */
	public AddrPickHelper(Activity activity, EditAddrActivity target) {
		this.activity = activity;
		this.target = target;
	}

	/**
	 * Null names count as empty. The city is left out of the text when it equals the province, so
	 * "北京市 北京市 东城区" shows as "北京市 东城区".
	 */
	public void onAreaPicked(String province, String city, String district) {
		if (activity.isFinishing()) {
			return;
		}
		target.provinceName = province == null ? "" : province;
		target.cityName = city == null ? "" : city;
		target.districtName = district == null ? "" : district;
		// A picked area replaces a located one, which submitAdd would otherwise send instead.
		target.locAddress = null;
		StringBuilder areaTxt = new StringBuilder();
		areaTxt.append(target.provinceName)
				.append(" ")
				.append(target.cityName.equals(target.provinceName) ? "" : target.cityName + " ")
				.append(target.districtName);
		target.areaText.setText(areaTxt.toString().trim());
	}
}
