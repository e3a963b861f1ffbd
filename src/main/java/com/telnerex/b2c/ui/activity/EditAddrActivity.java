/*
 * Screen for creating or editing one delivery address. If the launching intent carries an "addr"
 * extra, the form is filled from it and save sends an update; otherwise save sends an add. The
 * region comes from two location requests, an area picker result, or the stored and fallback
 * province and city fields, and locAddress wins over those names whenever it is non-null.
 * AddAddrCallback, UpdateAddrCallback and DeleteAddrCallback read this activity's fields directly
 * and end in finishWithResult, which returns the address, the original "pos" and a deleted flag.
 */
package com.telnerex.b2c.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.location.GeoCallback;
import com.telnerex.b2c.location.LocationCallback;
import com.telnerex.b2c.location.LocationClient;
import com.telnerex.b2c.location.SinaLocator;
import com.telnerex.b2c.model.RecieveAddr;
import com.telnerex.b2c.model.SinaGeo;
import com.telnerex.b2c.model.SinaLocAddress;
import com.telnerex.b2c.model.SinaLocation;
import com.telnerex.b2c.net.acc.AddAddrAcc;
import com.telnerex.b2c.net.acc.DeleteAddrAcc;
import com.telnerex.b2c.net.acc.UpdateAddrAcc;
import com.telnerex.b2c.net.requestparams.AddAddrParams;
import com.telnerex.b2c.net.requestparams.DeleteAddrParams;
import com.telnerex.b2c.net.requestparams.UpdateAddrParams;
import com.telnerex.b2c.popup.AreaPickerPopup;
import com.telnerex.b2c.popup.ToastPopup;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.InputUtil;
import com.telnerex.b2c.util.ToastUtil;

/**
 * 编辑收货地址界面
 * 
 */
public class EditAddrActivity extends BaseActivity implements
		View.OnClickListener, LocationCallback, GeoCallback {

	/** 头标题取消按钮 */
	private TextView cancelText;
	/** 删除地址文本 */
	protected TextView deleteText;
	/** 填写的地址 */
	RecieveAddr addr;
	/** 收货人姓名输入框 */
	protected EditText reciverEdit;
	/** 手机输入框 */
	protected EditText mobileEdit;
	/** 所在地区显示文本 */
	protected TextView areaText;
	/** 添加定位按钮 */
	protected FrameLayout positionLayout;

	/** 封装的地理位置信息 */
	SinaLocAddress locAddress;
	/** 加载框 */
	LoadingDialog loadingDialog;
	/** 确认删除收货地址对话框 */
	ToastPopup deleteDialog;
	/** 地址选择 */
	AddrPickHelper addrPickHelper;
	/** 主布局 */
	View mainView;
	/** 地区选择界面 */
	AreaPickerPopup areaPicker;
	/** 窗口属性 */
	WindowManager.LayoutParams windowParams;

	/** 是否正在通过LocationClient定位 */
	private boolean geoLocating;
	/** 是否正在通过SinaLocator定位 */
	private boolean locating;
	/** 定位器 */
	private SinaLocator sinaLocator = SinaLocator.getInstance();
	/** 定位客户端 */
	private LocationClient locationClient = LocationClient.getInstance();

	/** 详细地址输入框 */
	protected EditText detailEdit;
	/** 邮政编码编辑框 */
	protected EditText postcodeEdit;
	/** 是否默认地址的标志 */
	String defaultFlag = "-1";
	/** 是否默认的勾选框 */
	protected ImageView defaultImage;
	/** 保存更改 */
	protected RelativeLayout saveLayout;

	/** 地址更改位置 */
	private int position = -1;

	/** 删除监听器--执行删除 */
	private View.OnClickListener deleteListener = new DeleteConfirmListener(this);
	/**
	 * Fallback region used when no location result and no picker result has arrived. submitAdd
	 * and submitUpdate send these province and city values unless locAddress has been set.
	 */
	String cityName = "杭州市";
	String provinceName = "浙江省";
	/**
	 * Used only to build the area display text; submitAdd and submitUpdate never send it.
	 */
	String districtName = "余杭区";

	/**
	 * 定位失败。
	 */
	@Override
	public void onGeoFailure() {
		// Shows the failure text only once both requests have ended, so a SinaLocator request that
		// is still running can still fill the area.
		geoLocating = false;
		if (!isLocating())
			areaText.setText(getString(R.string.location_failed));
	}

	/**
	 * 是否正在定位
	 */
	private boolean isLocating() {
		return locating || geoLocating;
	}

	@Override
	public void onGeoSuccess(SinaGeo geo) {
		// Clears locAddress and stores the located names, so a later submit takes province and
		// city from this result. Whichever success callback arrives last decides the text.
		geoLocating = false;
		locAddress = null;
		provinceName = geo.getProvinceName();
		cityName = geo.getCityName();
		districtName = geo.getDistrictName();
		StringBuilder locationTxt = new StringBuilder();
		// The province is written once when it equals the city: province X, city X and district Y
		// give "X Y", while a different city C gives "X C Y". ShowAreaPickerTask later splits this
		// text on spaces.
		locationTxt
				.append(geo.getProvinceName())
				.append(" ")
				.append(geo.getProvinceName().equals(geo.getCityName()) ? ""
						: geo.getCityName() + " ")
				.append(geo.getDistrictName());
		areaText.setText(locationTxt.toString());
	}

	@Override
	public void onLocationSuccess(SinaLocation location) {
		locating = false;

		// A null location leaves locAddress unchanged; a location without an address sets
		// locAddress to null. In both cases the area stays empty with the "定位中..." hint.
		if (location != null) {
			// Once set, locAddress overrides the picker and default province and city in submitAdd,
			// submitUpdate and AddAddrCallback.
			locAddress = location.getAddress();
			if (locAddress != null) {
				StringBuilder locationTxt = new StringBuilder();
				locationTxt
						.append(locAddress.getProvinceName())
						.append(" ")
						.append(locAddress.getProvinceName().equals(
								locAddress.getCityName()) ? "" : locAddress
								.getCityName() + " ")
						.append(locAddress.getDistrict());
				areaText.setText(locationTxt.toString());
			}
		}
	}

	@Override
	public void onLocationFailure() {
		locating = false;
		if (!isLocating()) {
			// Clears the text so the failure hint can show; onGeoFailure writes its message as
			// text instead.
			areaText.setText("");
			areaText.setHint(getString(R.string.prompt_position_failed));

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stays -1 when no "pos" extra is given; finishWithResult echoes it back so the caller can
		// find the edited entry.
		position = getIntent().getIntExtra("pos", -1);

		setContentView(R.layout.act_edit_adrr);

		// Created before initViews, because ShowAreaPickerTask passes addrPickHelper and
		// windowParams to the area picker.
		addrPickHelper = new AddrPickHelper(this, this);
		// ShowAreaPickerTask later dims this same attributes object.
		windowParams = this.getWindow().getAttributes();
		loadingDialog = new LoadingDialog(this, false, null);

		initCommon();
		initViews();
	}

	private void initViews() {
		mainView = findViewById(R.id.mainview);

		cancelText = (TextView) findViewById(R.id.addr_editcancel);
		deleteText = (TextView) findViewById(R.id.addr_edit_delete);
		reciverEdit = (EditText) findViewById(R.id.addr_edit_reciver);
		mobileEdit = (EditText) findViewById(R.id.addr_edit_mobile);
		areaText = (TextView) findViewById(R.id.addr_edit_area);
		detailEdit = (EditText) findViewById(R.id.addr_edit_detail);
		postcodeEdit = (EditText) findViewById(R.id.addr_edit_mailcode);
		defaultImage = (ImageView) findViewById(R.id.addr_edit_default);
		positionLayout = (FrameLayout) findViewById(R.id.addr_edit_position);
		saveLayout = (RelativeLayout) findViewById(R.id.addr_edit_save);
		saveLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		defaultImage.setOnClickListener(this);
		areaText.setOnClickListener(this);

		// 获取地址，初始化填写项
		fillForm();
	}

	/**
	 * 填充界面值
	 */
	private void fillForm() {
		Intent intent = getIntent();
		// A null addr means add mode: the form stays empty, defaultFlag stays "-1", and the
		// fallback province and city remain in place.
		addr = (RecieveAddr) intent.getSerializableExtra("addr");

		if (addr != null) {
			// defaultFlag may become null here; every later check compares it against "1" in a way
			// that handles null.
			defaultFlag = addr.getIsdefault();
			provinceName = addr.getProvince();
			cityName = addr.getCity();
			reciverEdit.setText(addr.getName());
			mobileEdit.setText(addr.getMobile());
			areaText.setText(addr.getArea());
			detailEdit.setText(addr.getDetail());
			postcodeEdit.setText(addr.getPostcode());
			if (addr.getIsdefault() != null && addr.getIsdefault().equals("1")) {
				defaultImage.setImageResource(R.drawable.ic_selected);
			} else {
				defaultImage.setImageResource(R.drawable.ic_nosel);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addr_editcancel: // 取消按钮
			finish();
			break;

		case R.id.addr_edit_delete: // 删除按钮
			// In add mode there is nothing on the server to delete, so the screen just closes.
			if (addr == null)
				finish();
			else {
				WindowManager.LayoutParams params = this.getWindow().getAttributes();
				deleteDialog = new ToastPopup(this, deleteListener,
						params, 0);
				deleteDialog.setContentText("确定要删除收货地址吗?");
				// 使背景变为半透明
				params.alpha = 0.5f;
				this.getWindow().setAttributes(params);
				deleteDialog.showAtLocation((View) this.findViewById(R.id.mainview),
						Gravity.CENTER, 0, 0);
			}
			break;

		case R.id.addr_edit_area: // 所在地区

			// 隐藏键盘
			InputUtil.hideSoftInput(this, mobileEdit);
			InputUtil.hideSoftInput(this, reciverEdit);
			InputUtil.hideSoftInput(this, detailEdit);
			InputUtil.hideSoftInput(this, postcodeEdit);

			// The picker is built and shown from the handler 200 ms after the keyboard hide calls,
			// not at once, and reads areaText when it runs.
			getHandler().postDelayed(new ShowAreaPickerTask(this), 200);
			break;

		case R.id.addr_edit_position: // 定位按钮
			// Both flags are set so that neither failure callback shows a failure while the other
			// request may still succeed.
			locating = true;
			areaText.setText("");
			areaText.setHint("定位中...");

			sinaLocator.requestLocation(this, null);
			geoLocating = true;
			locationClient.requestLocation(this, null);
			break;
		case R.id.addr_edit_default: // 默认地址勾选框
			// 如果是默认地址，则取消默认，否则默认
			if (defaultFlag != null && defaultFlag.equals("1")) {
				defaultFlag = "";
				defaultImage.setImageResource(R.drawable.ic_nosel);
			} else {
				defaultFlag = "1";
				defaultImage.setImageResource(R.drawable.ic_selected);
			}

			break;
		case R.id.addr_edit_save: // 保存按钮
			// Save is decided by addr: null adds a new address, otherwise the address is updated
			// using the id from the intent.
			if (validateInput()) {
				if (addr == null)
					submitAdd();
				else
					submitUpdate();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismisses the popups and dialogs still attached to this window and stops the location
		// client.
		if (deleteDialog != null)
			deleteDialog.dismiss();
		if (areaPicker != null)
			areaPicker.dismiss();
		if (locationClient != null)
			locationClient.stop();
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			switch (requestCode) {
			// Request code 1 delivers province, city and district names; setting locAddress to
			// null makes these names win in the next submit.
			case 1:
				provinceName = data.getStringExtra("province");
				cityName = data.getStringExtra("city");
				districtName = data.getStringExtra("district");
				locAddress = null;
				StringBuilder locationTxt = new StringBuilder();
				locationTxt.append(provinceName)
						.append(" ")
						.append(cityName.equals(provinceName) ? "" : cityName
								+ " ").append(districtName);
				areaText.setText(locationTxt.toString());
				break;
			default:
				break;
			}
		}
	}

	public void submitAdd() {
		// Closed again by AddAddrCallback.onFinish once the request ends.
		loadingDialog.show();
		AddAddrParams params = new AddAddrParams();
		params.setArea(areaText.getText().toString());
		params.setDetail(detailEdit.getText().toString());
		params.setName(reciverEdit.getText().toString());
		// An empty postcode is left unset rather than sent as an empty string.
		if (postcodeEdit.getText().toString().length() != 0)
			params.setPostcode(postcodeEdit.getText().toString());
		params.setMobile(mobileEdit.getText().toString());
		if ("1".equals(defaultFlag))
			params.setIsDefault(1);
		else
			params.setIsDefault(null);
		// Province and city come from locAddress when a location result is held, and otherwise
		// from provinceName and cityName, which hold the intent values, a picker or geo result, or
		// the fallback.
		params.setProvince(locAddress != null ? locAddress.getProvinceName()
				: provinceName);
		params.setCity(locAddress != null ? locAddress.getCityName() : cityName);

		AddAddrCallback callback = new AddAddrCallback(this);
		new AddAddrAcc(params, callback).access();
	}

	public void submitUpdate() {
		loadingDialog.show();
		UpdateAddrParams params = new UpdateAddrParams();
		// addr.getId() must be a decimal integer string; Integer.parseInt throws
		// NumberFormatException otherwise.
		params.setId(Integer.parseInt(addr.getId()));
		params.setArea(areaText.getText().toString());
		params.setDetail(detailEdit.getText().toString());
		params.setName(reciverEdit.getText().toString());
		if (postcodeEdit.getText().toString().length() != 0)
			params.setPostcode(postcodeEdit.getText().toString());
		params.setMobile(mobileEdit.getText().toString());
		if ("1".equals(defaultFlag))
			params.setIsDefault(1);
		else
			params.setIsDefault(null);
		// Location data takes precedence over the picker or stored names.
		params.setProvince(locAddress != null ? locAddress.getProvinceName()
				: provinceName);
		params.setCity(locAddress != null ? locAddress.getCityName() : cityName);
		UpdateAddrCallback callback = new UpdateAddrCallback(this);
		new UpdateAddrAcc(params, callback).access();
	}

	public void submitDelete() {
		loadingDialog.show();
		DeleteAddrParams params = new DeleteAddrParams();
		// Only reached after confirming the dialog, which opens only when addr is non-null;
		// parseInt has the same integer-string requirement here.
		params.setId(Integer.parseInt(addr.getId()));
		DeleteAddrCallback callback = new DeleteAddrCallback(this);
		new DeleteAddrAcc(params, callback).access();
	}

	/**
	 * 将地址更改内容返回
	 */
	final void finishWithResult(RecieveAddr addr, int deleted) {
		// The "del" extra is 0 after an add or update and 1 after a delete; both results are
		// RESULT_OK.
		Intent intent = new Intent();

		intent.putExtra("addr", addr);
		intent.putExtra("pos", position);
		intent.putExtra("del", deleted);

		EditAddrActivity.this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 收货地址输入检查
	 */
	private boolean validateInput() {
		// Checks run in order and stop at the first failure, each showing one toast: name of 2–30
		// trimmed characters, phone accepted by CommonUtils.isValidPhone, non-empty area, detail
		// of 1–50 trimmed characters. For example, a one-character name fails before the phone is
		// checked. The postcode is not checked.
		boolean ifValidate = false;
		// 收货人姓名检查
		int length = reciverEdit.getText().toString().trim().length();
		if (length < 2 || length > 30) {
			ToastUtil.showToast(EditAddrActivity.this, "请控制收件人在2-30个字之间！");
		} else { // 手机号码验证
			if (!CommonUtils.isValidPhone(mobileEdit.getText().toString()))
				ToastUtil.showToast(EditAddrActivity.this, "请输入合法的手机号码！");
			// 所在地区检查
			else if (areaText.getText().toString().trim().length() == 0)
				ToastUtil.showToast(EditAddrActivity.this, "请输入选择地区！");
			else {
				// 详细地址检查
				length = detailEdit.getText().toString().trim().length();
				if (length == 0)
					ToastUtil.showToast(EditAddrActivity.this, "请输入详细地址！");
				else if (length > 50)
					ToastUtil.showToast(EditAddrActivity.this, "请控制详细地址在50个字以内！");
				else
					ifValidate = true;
			}
		}

		return ifValidate;
	}
}
