/*
 * Confirms a withdrawal of the amount and account passed as "price" and "account" extras, lets the
 * user switch to another account, and submits the application. Tapping the main panel opens
 * DepositeAccountModifyActivity, and a returned "alinum" replaces the shown account and marks it
 * as new. Leaving by the back key or the title's left button passes that new account back to the
 * caller as a RESULT_OK result, and sets no result when no account was picked. The confirm button
 * sends one apply request and reports the outcome as a toast, keeping this screen open.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.net.acc.DepositeApplyAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;

public class DepositeProcessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once data comes back from the account screen; returnResult checks it to decide whether
     * aliNum is handed back.
     */
    private boolean hasNewAccount = false;
    private String price; // 价格
    private String account; // 账户
    private String aliNum; // 新的支付宝账户
    private TextView priceText;
    private TextView accountText;
    private Button confirmButton;
    private RelativeLayout mainPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposite_process);
        findViewById(R.id.left_button).setOnClickListener(this);
        price = getIntent().getStringExtra("price");
        account = getIntent().getStringExtra("account");
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_deposite_process);
        initViews();
    }

    /**
     * initViews:(初始化视图). <br/>
     */
    private void initViews() {
        priceText = (TextView) findViewById(R.id.deposite_process_price);
        accountText = (TextView) findViewById(R.id.deposite_process_ali_account);
        confirmButton = (Button) findViewById(R.id.deposite_process_confirm);
        mainPanel = (RelativeLayout) findViewById(R.id.deposite_process_mainpanel);
        // A missing price or one below 0.01 disables confirming and greys the button; for example
        // "0.00" disables it and "12.50" enables it. A non-numeric price throws
        // NumberFormatException from Double.parseDouble.
        if (price == null || Double.parseDouble(price) < 0.01) {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.gray_recrange_bg_littleconer);
        } else {
            confirmButton.setEnabled(true);
        }
        confirmButton.setOnClickListener(this);
        mainPanel.setOnClickListener(this);
        priceText.setText(CommonUtils.safeString(price));
        accountText.setText(account);
    }

    @Override
    public void onBackPressed() {

        // The result must be set before finish so the caller receives it.
        returnResult();
        finish();
    }

    /**
     * returnResult:(返回结果). <br/>
     */
    private void returnResult() {
        // Without a new account no result is set, so the caller gets the default RESULT_CANCELED.
        if (hasNewAccount == true) {
            setResult(RESULT_OK, new Intent().putExtra("alinum", aliNum));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_button:
            returnResult();
            finish();
            break;
        case R.id.deposite_process_mainpanel:
            // Request code 0 is what onActivityResult checks to recognise this screen's reply.
            Intent intent = new Intent(this, DepositeAccountModifyActivity.class);
            startActivityForResult(intent, 0);
            break;
        case R.id.deposite_process_confirm:
            submitApply();
            break;

        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data for request 0 marks the account as new, whatever resultCode is; the
        // shown text changes only when "alinum" is present.
        if (data != null && requestCode == 0) {
            hasNewAccount = true;
            aliNum = data.getStringExtra("alinum");
            if (aliNum != null) {
                accountText.setText(aliNum);
            }
        }
    }

    /**
     * submitApply:(提交提现申请). <br/>
     */
    private void submitApply() {
        FairyRequestParams params = new FairyRequestParams();
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult apiResult) {
                handleFailure(statusCode, (FairyApiResult) apiResult);

            }

            @Override
            public void onSuccess(BaseApiResult apiResult) {
                handleSuccess((FairyApiResult) apiResult);

            }

            /**
             * handleSuccess:(请求成功). <br/>
             */
            public void handleSuccess(FairyApiResult result) {

                // Shows the success icon and tip message; the activity stays open, so the user
                // leaves it by back or the left button.
                ToastUtil.showToastResource(DepositeProcessActivity.this, R.drawable.pp_succeed, R.string.cash_draw_popwin_tip);

            }

            /**
             * handleFailure:(请求失败). <br/>
             */
            public void handleFailure(int statusCode, FairyApiResult result) {
                // No toast appears when the result or its message is null.
                if (result != null && result.getMsg() != null) {
                    ToastUtil.showToast(DepositeProcessActivity.this, AppUtil.getResultErrorMessage(result));
                }
            }

        };
        DepositeApplyAcc acc = new DepositeApplyAcc(params, handler);
        acc.access();
    }
}
