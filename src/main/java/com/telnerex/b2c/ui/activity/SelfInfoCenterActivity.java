/*
 * Shows the signed-in user's summary, four order-status bars and a set of function entries, and
 * sends every tap to one InfoCenterClickListener. onCreate reads the user from the intent and
 * builds the views. onStart redraws the user from AppState when one is set and starts the status
 * chain at 1. OrderStatusResponseHandler then calls updateStatusBars and requestOrderStatus for
 * each later status, so the bars fill in as responses arrive. statusMap and userDetail are
 * package-visible so that the handler and the listener can replace or read them.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.net.acc.OrderStatusAcc;
import com.telnerex.b2c.net.requestparams.OrderStatusParams;
import com.telnerex.b2c.ui.view.FuncRelative;
import com.telnerex.b2c.ui.view.OrderStatusLayout;

import java.util.Iterator;
import java.util.Map;

public class SelfInfoCenterActivity extends BaseActivity {

    private RelativeLayout commInfoPanel;
    private ImageView avatarView;
    private TextView commInfoText, fansNumText, buyNumText, saleNumText;
    private OrderStatusLayout waitPayLayout, waitSendLayout, waitReceiveLayout, customerServiceLayout;

    private FuncRelative funcOrder, shopFunc, productFunc, incomeFunc, customerServerFunc, adviceFunc, settingFunc;
    private TextView extraArrowText;
    private RelativeLayout extraLayout;
    /**
     * User passed in the intent extra "person"; the click listener falls back to it when AppState
     * has no current user.
     */
    UserDetail userDetail;
    /**
     * Counts from the latest status response, keyed by status code; each response replaces the
     * whole map.
     */
    Map<String,String> statusMap;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_self_info_center);
		initCommon();
		// Must be read before initViews, because initViews shows this user straight away.
		userDetail = (UserDetail) getIntent().getSerializableExtra("person");
		initViews();
	}
	
	@Override
    public void onStart() {
        super.onStart();

        // Runs after onCreate and on each return to the screen, so a user in AppState replaces the
        // one the intent gave.
        if (AppState.currentUser != null) {
            showUserDetail(AppState.currentUser);
        }
        // Each bar's update mark is hidden before the new round of requests begins.
        waitPayLayout.hideUpdate();
        waitSendLayout.hideUpdate();
        waitReceiveLayout.hideUpdate();
        customerServiceLayout.hideUpdate();
        // Starting at 1 lets each response request the next status, so the four requests go out in
        // turn rather than all at once.
        loadOrderStatus(1);
    }

    // Lets the response handler request the next order status
    static void requestOrderStatus(SelfInfoCenterActivity activity, int status) {
        activity.loadOrderStatus(status);
    }

    private void loadOrderStatus(int status) {
        OrderStatusParams params = new OrderStatusParams();
        // Every request sends is_seller as 0; only the status changes between calls.
        params.setIs_seller(0);
        params.setStatus(status);

        // The handler keeps the status it was made for, and that is how the chain knows what to
        // ask for next.
        OrderStatusResponseHandler handler = new OrderStatusResponseHandler(this, status);
        OrderStatusAcc acc = new OrderStatusAcc(params, handler);
        acc.access();
    }

   /**
    * Applies every entry of the latest statusMap. Keys are the status codes "1" to "4" as strings,
    * and any other key is ignored. A null count leaves that bar as it was, and a "0" count sets
    * the bar back to zero.
    */
   final void updateStatusBars(int status) {
        if (this.statusMap != null) {
            Iterator it = statusMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                if (entry.getKey().equals("1")) {
                    //等待买家付款
                    if (entry.getValue() != null)
                        waitPayLayout.setStatusbarInfo(R.drawable.ic_willpay, entry.getValue(), R.string.person_waitpay);
                } else if (entry.getKey().equals("2")) {
                    //买家已付款，等待卖家发货
                    if (entry.getValue() != null)
                        waitSendLayout.setStatusbarInfo(R.drawable.ic_willsend, entry.getValue(), R.string.person_waitsend);
                } else if (entry.getKey().equals("3")) {
                    //卖家已发货，等待买家收获
                    if (entry.getValue() != null)
                        waitReceiveLayout.setStatusbarInfo(R.drawable.ic_willreciver, entry.getValue(), R.string.person_waitrecv);
                } else if (entry.getKey().equals("4")) {
                    if (entry.getValue() != null)
                        customerServiceLayout.setStatusbarInfo(R.drawable.ic_customersv, entry.getValue(), R.string.person_wcustsv);
                }
            }
        }
    }

    private void showUserDetail(UserDetail userDetail) {
        // A null user leaves the header views as they were, for example when neither the intent
        // nor AppState holds one.
        if(userDetail!=null) {
            // A null or empty sex counts as 0; any other value must be a decimal integer string,
            // or parseInt throws NumberFormatException.
            CommonUtils.displaySecretImage(userDetail.getAvatar(), avatarView, CommonUtils.parseSex(userDetail.getSex()));
            String[] opentypes = userDetail.getArrycertify();

			// Only the first certification is shown with the info text; with none, the plain text
			// is used.
			if (opentypes != null && opentypes.length > 0) {
				commInfoText.setText(CommonUtils.withCertification(this,
						CommonUtils.getUserInfoText(userDetail), opentypes[0]));
			} else {
				commInfoText.setText(CommonUtils.getUserInfoText(userDetail));
			}

            fansNumText.setText(CommonUtils.abbreviateNumberText(userDetail.getFansNum()));
            buyNumText.setText(CommonUtils.formatCount(userDetail.getBuyNum()));
            saleNumText.setText(CommonUtils.formatCount(userDetail.getSellNum()));

        }
    }

    private void initViews(){
        ((TextView)findViewById(R.id.title_text)).setText(R.string.title_centerinfo);
        commInfoPanel = (RelativeLayout) findViewById(R.id.person_comminfo_panal);
        avatarView = (ImageView) findViewById(R.id.person_avatar);
        commInfoText = (TextView) findViewById(R.id.person_comminfo);
        fansNumText = (TextView) findViewById(R.id.person_fancenum);
        buyNumText = (TextView) findViewById(R.id.person_buynum);
        saleNumText = (TextView) findViewById(R.id.person_salenum);

        extraLayout = (RelativeLayout) findViewById(R.id.ly_extra);
        
        // Called before the status bars are looked up; it only touches the header views found
        // above.
        showUserDetail(userDetail);

        waitPayLayout = (OrderStatusLayout) findViewById(R.id.waitpay);
        waitSendLayout = (OrderStatusLayout) findViewById(R.id.waitsend);
        waitReceiveLayout = (OrderStatusLayout) findViewById(R.id.waitreciver);
        customerServiceLayout = (OrderStatusLayout) findViewById(R.id.customersv);
        
        // Every bar starts at "0" so a number shows before the first response.
        waitPayLayout.setStatusbarInfo(R.drawable.ic_willpay, "0", R.string.person_waitpay);
        waitSendLayout.setStatusbarInfo(R.drawable.ic_willsend, "0", R.string.person_waitsend);
        waitReceiveLayout.setStatusbarInfo(R.drawable.ic_willreciver, "0", R.string.person_waitrecv);
        customerServiceLayout.setStatusbarInfo(R.drawable.ic_customersv, "0", R.string.person_wcustsv);

        funcOrder = (FuncRelative) findViewById(R.id.func_order);
        shopFunc = (FuncRelative) findViewById(R.id.func_shop);
        productFunc = (FuncRelative) findViewById(R.id.func_product);
        incomeFunc = (FuncRelative) findViewById(R.id.func_income);
        customerServerFunc = (FuncRelative) findViewById(R.id.func_customerserver);
        adviceFunc = (FuncRelative) findViewById(R.id.func_advice);
        settingFunc = (FuncRelative) findViewById(R.id.func_setting);

        funcOrder.setWidgetInfo(R.drawable.ic_center_order,R.string.person_order,R.string.person_order_tip);
        shopFunc.setWidgetInfo(R.drawable.ic_shop,R.string.person_shop,R.string.person_shop_tip);
        productFunc.setWidgetInfo(R.drawable.ic_product,R.string.person_product,R.string.person_product_tip);
        incomeFunc.setWidgetInfo(R.drawable.ic_income,R.string.person_income,R.string.person_income_tip);
        customerServerFunc.setWidgetInfo(R.drawable.ic_cstomsrv,R.string.person_custsv,R.string.person_custsv_tip);
        adviceFunc.setWidgetInfo(R.drawable.ic_advice,R.string.person_advice_feedback,0);
        settingFunc.setWidgetInfo(R.drawable.ic_setting, R.string.person_setting, 0);
        
        extraArrowText = (TextView) findViewById(R.id.extra_arrow);
        
        // One listener serves every clickable view, and it decides which screen opens from the
        // view id.
        extraLayout.setOnClickListener(clickListener);
        commInfoPanel.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        waitPayLayout.setOnClickListener(clickListener);
        waitSendLayout.setOnClickListener(clickListener);
        waitReceiveLayout.setOnClickListener(clickListener);
        customerServiceLayout.setOnClickListener(clickListener);
        funcOrder.setOnClickListener(clickListener);
        shopFunc.setOnClickListener(clickListener);
        productFunc.setOnClickListener(clickListener);
        incomeFunc.setOnClickListener(clickListener);
        customerServerFunc.setOnClickListener(clickListener);
        adviceFunc.setOnClickListener(clickListener);
        settingFunc.setOnClickListener(clickListener);
        extraArrowText.setOnClickListener(clickListener);
        
    }

    /**
     * Built when the activity object is created, before onCreate, so it is ready when initViews
     * attaches it.
     */
    private View.OnClickListener clickListener = new InfoCenterClickListener(this);
}
