/*
 * Lets the user enter a courier company and tracking number for an order and upload them. The
 * number can be typed or filled in from a scan result, and the company is picked from a
 * CompanyPopupWindow that is given this activity's handler. Once both fields are non-empty,
 * submitDeliver posts them with the order id. On success the activity either broadcasts a refresh
 * when opened from a web page or returns RESULT_OK and closes.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.popup.CompanyPopupWindow;
import com.telnerex.b2c.utils.KeyboardUtil;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.model.OrderInfo;
import com.telnerex.b2c.model.OrderSimple;
import com.telnerex.b2c.net.acc.DeliverUpAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DeliverRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.scanner.CaptureActivity;

/**
 * 物流信息录入类
 */
public class DelivelyActivity extends BaseActivity implements View.OnClickListener {

	private TextView cancelView;
	private ImageView qrcodeView;
	private TextView confirmView;
	TextView companyView;
	private EditText numView;
	private Handler handler;
	private WindowManager.LayoutParams popupParams;
	private CompanyPopupWindow companyPopup;
	private RelativeLayout panelView;
	private OrderInfo order;
	/**
	 * Order id from the intent; -1 means none was passed, and the id of the order extra is used
	 * instead.
	 */
	private int orderId=-1;
	/**
	 * Read from the formH5 extra; decides whether success is reported by broadcast or by activity
	 * result.
	 */
	boolean fromH5=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_deliver);
		initCommon();
		orderId=this.getIntent().getIntExtra("oid", -1);
		fromH5=this.getIntent().getBooleanExtra("formH5", false);
		order=(OrderInfo)this.getIntent().getSerializableExtra("order");
		// This same attributes object is changed and reapplied whenever the company popup opens.
		popupParams = this.getWindow().getAttributes();
		handler = new DelivelyHandler(this);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending messages and callbacks on this handler so none run after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
	}

	private void initViews() {
		panelView=(RelativeLayout)findViewById(R.id.deliver_panel0);
		cancelView = (TextView) findViewById(R.id.deliver_cancel);
		confirmView = (TextView) findViewById(R.id.deliver_confirm);
		companyView = (TextView) findViewById(R.id.deliver_company);
		numView = (EditText) findViewById(R.id.deliver_num);
		qrcodeView = (ImageView) findViewById(R.id.deliver_qrcode);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		companyView.setOnClickListener(this);
		qrcodeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.deliver_cancel:
			this.finish();
			break;
		case R.id.deliver_confirm:
			// Both fields must be non-empty before anything is sent; each missing one shows its
			// own prompt and stops the submit.
			if (companyView.getText().toString().length() == 0) {
				ToastUtil.showToast(this, getString(R.string.prompt_reciever_company_null));
				break;
			}
			if (numView.getText().toString().length() == 0) {
				ToastUtil.showToast(this, getString(R.string.prompt_reciever_num_null));
				break;
			}
			submitDeliver();
			break;
		case R.id.deliver_company:
			KeyboardUtil.hideKeyboard(this, numView);
			// open the popup once the keyboard has gone
			getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showCompanyPopup();
				}
			}, 200L);
			break;
		case R.id.deliver_qrcode:
			startScan();
			break;
		default:
			break;
		}
	}

	private void startScan() {
		// Request code 2 ties the scanner's answer to onActivityResult below.
		this.startActivityForResult(new Intent(this, CaptureActivity.class), 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the returned intent and the request code are checked, not resultCode; a non-null
		// content string replaces the tracking number.
		if (data != null && requestCode == 2) {
			String content = data.getStringExtra("content");
			if (content != null) {
				numView.setText(content);
			}
		}
	}

	/**
	 * Acts as a toggle: a showing popup is dismissed, otherwise a new one is built and given the
	 * company text currently shown.
	 */
	public void showCompanyPopup() {
		if (companyPopup != null && companyPopup.isShowing()) {
			companyPopup.dismiss();
		} else {
			companyPopup = new CompanyPopupWindow(this, popupParams, handler, companyView.getText().toString());
			// Sets the window to full opacity before the popup appears at the bottom of the panel.
			popupParams.alpha = 1.0F;
			getWindow().setAttributes(popupParams);
			companyPopup.showAtLocation(panelView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	private void submitDeliver() {
		DeliverRequestParams params = new DeliverRequestParams();
		params.setDeliverNum(numView.getText().toString());
		// Always sent as 0 from this screen.
		params.setIsNoDelier(0);
		params.setDelivery(companyView.getText().toString());
		// When no oid was passed, the order extra must be present and its id must parse as an
		// integer.
		params.setOid(orderId != -1 ? orderId : Integer.parseInt(order.getId()));
		DeliverUpAcc acc = new DeliverUpAcc(params,
				new MaimaiHttpResponseHandler() {
					@Override
					public void onSuccess(BaseApiResult result) {
						CommonApiResult<OrderSimple> response = (CommonApiResult<OrderSimple>) result;
						// Nothing happens on success unless the response carries data.
						if (response.getData() != null) {
							ToastUtil.showToast(DelivelyActivity.this, getString(R.string.prompt_send_ok));
							if (fromH5) {
								// opened from a web page: notify it by broadcast instead of a result
								Intent intent = new Intent();
								intent.setAction("com.telnerex.b2c.order.FLASH");
								sendBroadcast(intent);
							} else {
								setResult(RESULT_OK, new Intent());
								finish();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, BaseApiResult result) {
						CommonApiResult<OrderSimple> response = (CommonApiResult<OrderSimple>) result;
						// A failure shows a message only when both the response and its message
						// are present.
						if (response != null && response.getMsg() != null) {
							ToastUtil.showToast(DelivelyActivity.this, getString(R.string.prompt_send_failed) + response.getMsg());
						}
					}
				});
		acc.getByCookie();
	}

}
