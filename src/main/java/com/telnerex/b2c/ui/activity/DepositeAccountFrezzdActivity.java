/*
 * Shows three frozen-balance amounts for the account, fetched once when the screen is created.
 * loadFroze sends a request with default parameters and, when the response has data, stores it in
 * froze and calls showFroze to write the three values as plain numbers.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Froze;
import com.telnerex.b2c.net.acc.FrozeGetAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

/**
 * 帐户冻结金额
 */
public class DepositeAccountFrezzdActivity extends BaseActivity {

	/**
	 * Each view shows one amount of froze: the frozen money, the guarantee money and the value
	 * from getSevenMoney.
	 */
	private TextView frozeMoneyView;
	private TextView guaranteeMoneyView;
	private TextView changeMoneyView;
	Froze froze;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cash_frezz_moment);
		initCommon();
		((TextView)findViewById(R.id.title_text)).setText(R.string.title_deposite_account_frezzd);
		initViews();
		loadFroze();
		
	}
	
	private void initViews(){
		frozeMoneyView=(TextView)findViewById(R.id.frezz_money);
		guaranteeMoneyView=(TextView)findViewById(R.id.frezz_money_vouch_price);
		changeMoneyView=(TextView)findViewById(R.id.frezz_money_change_price);
		
	}
	
	private void loadFroze(){
		FairyRequestParams params=new FairyRequestParams();
		FrozeGetAcc acc=new FrozeGetAcc(params,new MaimaiHttpResponseHandler(){
			@Override
			public void onSuccess(BaseApiResult result) {
				CommonApiResult<Froze> response=(CommonApiResult<Froze>)result;
				// An empty response or a failure leaves the three views with their layout text.
				if(response.getData()!=null){
					froze=response.getData();
					showFroze();
				}
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				// failures are ignored
			}
		});
		acc.access();
	}
	
	final void showFroze(){
		// Values appear exactly as String.valueOf gives them, without any price formatting.
		frozeMoneyView.setText(String.valueOf(froze.getFrozeMoney()));
		guaranteeMoneyView.setText(String.valueOf(froze.getGuaranteeMoney()));
		changeMoneyView.setText(String.valueOf(froze.getSevenMoney()));
		
	}
	

}
