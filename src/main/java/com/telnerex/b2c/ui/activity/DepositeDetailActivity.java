/*
 * Shows the details of one withdrawal record whose id arrives as the "id" string extra. onCreate
 * reads the id and looks up every view in initViews, then loadDetail sends one request. On success
 * the response is stored in the deposite field and bindDetail fills the rows; on failure
 * setContentShown(false) swaps in the empty view. The content view is made visible before the
 * request, so until a result arrives it shows its layout defaults, and it keeps them if the
 * response carries no data. The record's status value decides the status text, its colour and
 * which rows stay visible.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.AppConfig;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.model.Deposite;
import com.telnerex.b2c.net.acc.DepositeDetailAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DepositeDetailParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

public class DepositeDetailActivity extends BaseActivity {
    private String depositeId; // 历史ID
    /**
     * Set only from a successful response with non-null data; bindDetail reads it and does nothing
     * while it is null.
     */
    Deposite deposite;
    private LinearLayout emptyView;
    private LinearLayout normalView;
    private TextView priceText;
    private TextView stateText;
    private RelativeLayout toLayout; // 转账至
    private TextView toContent;
    private RelativeLayout applyTimeLayout; // 申请时间
    private TextView applyTimeContent;
    private RelativeLayout applyerLayout; // 申请人
    private TextView applyerContent;
    private RelativeLayout mobileLayout; // 手机号
    private TextView mobileContent;
    private RelativeLayout snumLayout; // 流水号码
    private TextView snumContent;
    private RelativeLayout endTimeLayout; // 完成时间
    private TextView endTimeContent;
    private RelativeLayout tipLayout; // 提示
    private TextView tipContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposite_detail);
        initCommon();
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_deposite_detail);
        // Kept as a string; loadDetail converts it with Integer.parseInt, so a missing or
        // non-numeric extra throws NumberFormatException before any request is made.
        depositeId = getIntent().getStringExtra("id");
        initViews();
        loadDetail();
    }

    /**
     * initViews:(初始化视图). <br/>
     */
    private void initViews() {
        stateText = (TextView) findViewById(R.id.deposite_detail_state);
        priceText = (TextView) findViewById(R.id.deposite_detail_price);

        emptyView = (LinearLayout) findViewById(R.id.deposite_empty_view);
        normalView = (LinearLayout) findViewById(R.id.deposite_nomal_view);

        toLayout = (RelativeLayout) findViewById(R.id.deposite_detail_layout_to);
        toContent = (TextView) findViewById(R.id.deposite_detail_layout_to_content);

        applyTimeLayout = (RelativeLayout) findViewById(R.id.deposite_detail_layout_applytime);
        applyTimeContent = (TextView) findViewById(R.id.deposite_detail_layout_applytime_content);

        applyerLayout = (RelativeLayout) findViewById(R.id.deposite_detail_layout_applyer);
        applyerContent = (TextView) findViewById(R.id.deposite_detail_layout_applyer_content);

        mobileLayout = (RelativeLayout) findViewById(R.id.deposite_detail_layout_mobile);
        mobileContent = (TextView) findViewById(R.id.deposite_detail_layout_mobile_content);

        snumLayout = (RelativeLayout) findViewById(R.id.deposite_detail_layout_snum);
        snumContent = (TextView) findViewById(R.id.deposite_detail_layout_snum_content);

        endTimeLayout = (RelativeLayout) findViewById(R.id.deposite_detail_layout_endtime);
        endTimeContent = (TextView) findViewById(R.id.deposite_detail_layout_endtime_content);

        tipLayout = (RelativeLayout) findViewById(R.id.deposite_detail_layout_tip);
        tipContent = (TextView) findViewById(R.id.deposite_detail_layout_tip_content);
        // Shows the content view up front; only a failed request switches to the empty view.
        setContentShown(true);
    }

    /**
     * setContentShown:(切换空视图/有内容视图). <br/>
     * 
     * @param shown
     *            true 有内容，false 空
     */
    final void setContentShown(boolean shown) {
        // The two views are exclusive: exactly one of them is visible after each call.
        if (shown) {
            emptyView.setVisibility(View.GONE);
            normalView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            normalView.setVisibility(View.GONE);
        }
    }

    /**
     * loadDetail:(加载详细). <br/>
     */
    private void loadDetail() {
        DepositeDetailParams params = new DepositeDetailParams();
        // Example: an "id" extra of "42" is sent as the integer 42.
        params.setId(Integer.parseInt(depositeId));
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult apiResult) {
                // The cast is unchecked; the handler methods below are plain methods of this
                // anonymous class and reach the activity's fields and methods directly.
                handleFailure(statusCode, (CommonApiResult<Deposite>) apiResult);

            }

            @Override
            public void onSuccess(BaseApiResult apiResult) {
                handleSuccess((CommonApiResult<Deposite>) apiResult);

            }

            /**
             * handleSuccess:(请求成功). <br/>
             */
            public void handleSuccess(CommonApiResult<Deposite> result) {
                // A success with null data changes nothing, leaving the content view with whatever
                // the layout shows.
                if (result.getData() != null) {
                    deposite = result.getData();
                    bindDetail();
                }
            }

            /**
             * handleFailure:(请求失败). <br/>
             */
            public void handleFailure(int statusCode, CommonApiResult<Deposite> result) {
                // Any failure hides the content view, whatever the status code or result.
                setContentShown(false);
            }

        };
        DepositeDetailAcc acc = new DepositeDetailAcc(params, handler);
        acc.access();
    }

    /**
     * bindDetail:(绑定详细). <br/>
     */
    final void bindDetail() {
        // Every row is made visible first so that the status branch below only has to hide rows; a
        // status matching none of the three constants keeps all rows visible and leaves the status
        // text as it was.
        if (deposite != null) {
            toLayout.setVisibility(View.VISIBLE);
            applyTimeLayout.setVisibility(View.VISIBLE);
            applyerLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.VISIBLE);
            snumLayout.setVisibility(View.VISIBLE);
            endTimeLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
            // The amount goes through CommonUtils.formatTwoDecimals, while the other fields go
            // through CommonUtils.safeString before display.
            priceText.setText(CommonUtils.formatTwoDecimals(deposite.getMoney()));
            // Bank name and card number share one row, joined by a single space.
            toContent.setText(CommonUtils.safeString(deposite.getBankname()) + " " + CommonUtils.safeString(deposite.getBankcard()));
            applyTimeContent.setText(CommonUtils.safeString(deposite.getCtime()));
            applyerContent.setText(CommonUtils.safeString(deposite.getUsername()));
            mobileContent.setText(CommonUtils.safeString(deposite.getMobilenum()));
            snumContent.setText(CommonUtils.safeString(deposite.getId()));
            endTimeContent.setText(CommonUtils.safeString(deposite.getEtime()));
            tipContent.setText(CommonUtils.safeString(deposite.getRemark()));
            // A record still in progress has no completion time or tip yet, so both rows are
            // hidden and the status is shown in red.
            if (deposite.getIsfin().equals(AppConfig.DEPOSITE_PROCESSING)) {
                stateText.setText(R.string.deposite_state_processing);
                stateText.setTextColor(getResources().getColor(R.color.red_color));
                endTimeLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
            } else if (deposite.getIsfin().equals(AppConfig.DEPOSITE_SUCCESS)) {
                stateText.setText(R.string.deposite_state_success);
                stateText.setTextColor(getResources().getColor(R.color.cyan_little_color));
                tipContent.setVisibility(View.GONE);
            } else if (deposite.getIsfin().equals(AppConfig.DEPOSITE_FAILED)) {
                stateText.setText(R.string.deposite_state_faild);
                stateText.setTextColor(getResources().getColor(R.color.gray_little_color));
            }

        }
    }

}
