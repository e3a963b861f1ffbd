/*
 * Shows a shop's income: monthly totals, frozen and cashable money, the bound payout account and a
 * weekly earnings line chart. onCreate builds the views and sends one IncomeAcc request.
 * IncomeResponseHandler stores the Income here and calls refreshViews, which fills the views from
 * it. Taps on the history, freeze and deposit rows open other screens. The deposit path reads
 * income to choose between binding an account and cashing out, and a bound account returned from
 * that screen is written back into income.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Income;
import com.telnerex.b2c.net.acc.IncomeAcc;
import com.telnerex.b2c.net.requestparams.IncomeRequestParams;
import com.telnerex.b2c.ui.view.PersonInfoRelative;
import com.telnerex.b2c.ui.view.PolygonLineView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 店铺收入
 */
public class ShopIncomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView monthEarnText;
    private TextView proxyEarnText;
    private TextView selfEarnText;
    private TextView frozenText;
    private TextView depositText;

    private PersonInfoRelative alipayInfo;

    private RelativeLayout historyLayout;
    private RelativeLayout freezeLayout;
    private RelativeLayout depositLayout;

    PolygonLineView lineChart;

    /**
     * Null until the first successful response; onClick and onActivityResult check for that.
     */
    Income income;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_income);
        initCommon();
        ((TextView)findViewById(R.id.title_text)).setText(R.string.title_my_shop_income);

        initViews();

        // Called after initViews because the handler's refreshViews writes into the views found
        // there.
        loadIncome();

    }

    private void loadIncome() {
        IncomeRequestParams params = new IncomeRequestParams();
        IncomeResponseHandler handler = new IncomeResponseHandler(this);
        IncomeAcc acc = new IncomeAcc(params, handler);
        acc.access();
    }

    final void refreshViews() {
    	
        if (income != null) {
        	Double monthEarn = income.getMonthEarn();
        	// Larger totals get a smaller font. For example, 25000.5 falls in the second band and
        	// is drawn at size 65, and anything from 10000000 up is drawn at 40.
        	if (monthEarn < 10000) {
        		monthEarnText.setTextSize(70);  
            } else if (monthEarn < 100000){
            	monthEarnText.setTextSize(65); 
            }else if (monthEarn < 1000000){
            	monthEarnText.setTextSize(60); 
            }else if (monthEarn < 10000000){
            	monthEarnText.setTextSize(55); 
            }else {
            	monthEarnText.setTextSize(40); 
            }
        	
            monthEarnText.setText(String.valueOf(income.getMonthEarn()));
            proxyEarnText.setText(String.valueOf(income.getEarnOther()));
            selfEarnText.setText(String.valueOf(income.getEarnSelf()));
            frozenText.setText(String.valueOf(income.getForzenMoney()));
            depositText.setText(String.valueOf(income.getUncashMoney()));
            // A null or empty account leaves the not-bound text that initViews set.
            if(income.getAlipayid()!=null && income.getAlipayid().length()>0)
                alipayInfo.setTextInfo(getString(R.string.shopincome_alipaynum_title),income.getAlipayid());
            // Starts at 1, so the chart's upper bound never drops below 1 even when every week
            // earns less.
            float maxData = 1;
            List<String> weekList = new ArrayList<String>();
            List<Double> earnList = new ArrayList<Double>();
            for (int i = 0; i < income.getWeeklyEarn().size(); i++) {
                Iterator iterator = income.getWeeklyEarn().get(i).entrySet().iterator();
                // Only the first entry of each weekly map is read; an empty map adds no point to
                // either list.
                if (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    float data = (Float) entry.getValue();
                    if (data > maxData) maxData = data;
                    // The label drops the key's first five characters, so a 10-character key keeps
                    // its last five.
                    weekList.add(((String) entry.getKey()).substring(5, ((String) entry.getKey()).length()));
                    BigDecimal bd = new BigDecimal(data);
                    // Rounds the point half-up to two places, so 3.456 becomes 3.46.
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    earnList.add(bd.doubleValue());
                }
            }
            // Leaves headroom above the peak: a peak of 200 gives 300, and because the cast
            // truncates, a peak of 1 gives 1.
            int maxValue = (int) (maxData * 1.5);
            lineChart.setStringList(weekList, earnList, maxValue);
        }

    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (v.getId() == R.id.shop_income_deposit_history) {
            intent = new Intent(ShopIncomeActivity.this, DepositeHistoryActivity.class);
        } else if (v.getId() == R.id.shop_income_freez) {
            intent = new Intent(ShopIncomeActivity.this, DepositeAccountFrezzdActivity.class);
        } else if (v.getId() == R.id.shop_income_deposit ) {
            // With an account bound, the tap goes to cash-out; otherwise it goes to binding. Both
            // are started with request code 0, which onActivityResult checks.
            if (income != null && income.getAlipayid() != null && !income.getAlipayid().equals(""))
                intent = new Intent(ShopIncomeActivity.this, DepositeProcessActivity.class);
            else
                intent = new Intent(ShopIncomeActivity.this, DepositeBindActivity.class);
            // The cashable amount and any bound account go along as extras only once the data has
            // arrived.
            if (income != null) {
                intent.putExtra("price", String.valueOf(income.getUncashMoney()));
                if (income.getAlipayid() != null && !income.getAlipayid().equals(""))
                    intent.putExtra("account", income.getAlipayid());
            }
            startActivityForResult(intent,0);
            return;
        }

        // Clicks on the account row or on the month total match no branch, so intent stays null
        // and nothing opens.
        if (intent != null) startActivity(intent);

    }
    /**
     * 接收从支付宝绑定返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //处理从支付宝绑定中返回的数据
        if (intent != null && requestCode == 0) {
            String alinum = intent.getStringExtra("alinum");
            if(alinum!=null && income!=null){
               
                income.setAlipayid(alinum);
            }
        }
    }

    private void initViews() {
        monthEarnText = (TextView) findViewById(R.id.shop_income_month_num);
        proxyEarnText = (TextView) findViewById(R.id.shop_income_month_proxy_num);
        selfEarnText = (TextView) findViewById(R.id.shop_income_month_self_num);
        frozenText = (TextView) findViewById(R.id.shop_income_freez_num);
        depositText = (TextView) findViewById(R.id.shop_income_deposit_num);

        historyLayout = (RelativeLayout) findViewById(R.id.shop_income_deposit_history);
        freezeLayout = (RelativeLayout) findViewById(R.id.shop_income_freez);
        depositLayout = (RelativeLayout) findViewById(R.id.shop_income_deposit);

        lineChart = (PolygonLineView) findViewById(R.id.polyline);

        //支付账号绑定
        alipayInfo = (PersonInfoRelative) findViewById(R.id.shop_income_alipay_num);

        historyLayout.setOnClickListener(this);
        freezeLayout.setOnClickListener(this);
        depositLayout.setOnClickListener(this);
        alipayInfo.setOnClickListener(this);
        monthEarnText.setOnClickListener(this);

        // Default text until a response that carries a bound account replaces it.
        alipayInfo.setTextInfo(getString(R.string.shopincome_alipaynum_title),getString(R.string.shopincome_alipaynum_nobind));



    }

}
