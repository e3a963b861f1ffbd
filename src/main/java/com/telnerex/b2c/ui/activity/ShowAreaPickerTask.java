/*
 * Runnable posted by EditAddrActivity that opens the area picker, preset from the current area
 * text, and dims the window behind it.
 */
package com.telnerex.b2c.ui.activity;

import android.view.Gravity;

import com.telnerex.b2c.popup.AreaPickerPopup;

/**
 * 显示地区选择器任务，在消息队列中执行
 * 
 */
class ShowAreaPickerTask implements Runnable {
	
	final EditAddrActivity activity;

	ShowAreaPickerTask(EditAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Splitting on spaces follows how the activity builds the text: three parts are province,
		// city and district; two parts mean the province was also the city, so areas[0] is passed
		// twice; any other count, such as empty text, gives no preset.
		String[] areas = activity.areaText.getText().toString().split(" ");
		if (areas != null && areas.length == 3)
			activity.areaPicker = new AreaPickerPopup(activity, null,
					activity.windowParams, activity.addrPickHelper, areas[0],
					areas[1], areas[2]);
		else if (areas != null && areas.length == 2)
			activity.areaPicker = new AreaPickerPopup(activity, null,
					activity.windowParams, activity.addrPickHelper, areas[0],
					areas[0], areas[1]);
		else
			activity.areaPicker = new AreaPickerPopup(activity, null,
					activity.windowParams, activity.addrPickHelper, null, null,
					null);
		activity.windowParams.alpha = 0.5f;
		activity.getWindow().setAttributes(activity.windowParams);
		activity.areaPicker.showAtLocation(activity.mainView,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
