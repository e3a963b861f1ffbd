/*
 * Shows a withdrawal amount and lets the user link a payout account before applying. Tapping the
 * bind row opens IdentifyCheckInfoActivity, and its result supplies the account number, which
 * fills the view and enables the confirm button. Confirming sends the apply request. Leaving by
 * back or the title button returns the account number to the caller once a bind result has come
 * in.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.RegexUtils;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.net.acc.DepositeApplyAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;

/**
 *提现支付宝绑定
 */
public class DepositeBindActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout  bindLayout;
	private TextView priceView;
	private TextView alipayNumView;
	private Button confirmButton;
	private String price;
	private String alipayNum;
	/**
	 * Set once any result arrives from the bind screen; it alone decides whether returnResult
	 * reports RESULT_OK.
	 */
	private boolean bindDone=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_deposite_bindalipay);
		this.findViewById(R.id.left_button).setOnClickListener(this);
		price=this.getIntent().getStringExtra("price");
		((TextView)this.findViewById(R.id.title_text)).setText(R.string.title_deposite_process);
		initViews();
	}
	
	private void initViews(){
		priceView=(TextView)findViewById(R.id.deposite_bind_price);
		bindLayout=(RelativeLayout)findViewById(R.id.deposite_bind);
		alipayNumView=(TextView)findViewById(R.id.deposite_bind_alipay_num);
		confirmButton=(Button)findViewById(R.id.deposite_process_bind_confirm);
		// Stays disabled until a bind result carries an account number.
		confirmButton.setEnabled(false);
		bindLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The price extra is shown through RegexUtils.formatPrice.
		priceView.setText(RegexUtils.formatPrice(price));
	}


	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch(arg0.getId()){
			case R.id.left_button:
				returnResult();
				this.finish();
				break;
			case R.id.deposite_bind:
				intent=new Intent(this,IdentifyCheckInfoActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.deposite_process_bind_confirm:
				submitApply();
				break;
		}
	}
	@Override
	public void onBackPressed() {
		// Back and the title button share the same path: report the result, then finish.
		returnResult();
	  this.finish();
	};
	
	private void returnResult(){
		if(bindDone){
			this.setResult(this.RESULT_OK,new Intent().putExtra("alinum", alipayNum));
		}
	}
	
	private void submitApply(){
		// No fields are set on the request here.
		FairyRequestParams params=new FairyRequestParams();
		DepositeApplyAcc acc=new DepositeApplyAcc(params,new MaimaiHttpResponseHandler(){
			@Override
			public void onSuccess(BaseApiResult result) {
				// Success only shows a toast; the screen stays open.
				ToastUtil.showToastResource(DepositeBindActivity.this, R.drawable.pp_succeed, R.string.cash_draw_popwin_tip);
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				FairyApiResult fairyReslut=(FairyApiResult)result;
				if(fairyReslut!=null && fairyReslut.getMsg()!=null){
					ToastUtil.showToast(DepositeBindActivity.this, AppUtil.getResultErrorMessage(fairyReslut));
				}
			}
		});
		acc.access();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the bind screen; resultCode is not checked, so any returned
		// intent counts as a bind.
		if(data!=null && requestCode==0){
			bindDone=true;
			alipayNum=data.getStringExtra("alinum");
			// Without an account number the button stays disabled, even though bindDone is already
			// true.
			if(alipayNum!=null){
				alipayNumView.setText(alipayNum);
				confirmButton.setEnabled(true);
				confirmButton.setBackgroundColor(getResources().getColor(R.color.common_pink));
			}
		}
	}
}
