/*
 * Routes taps on the info-center screen to the next screen. onClick picks a target activity and
 * its extras from the id of the tapped view, then starts it. One id opens a browser instead and
 * returns early. A view whose id matches no case leaves the intent null, so the tap does nothing;
 * this holds for the avatar, the customer-service function and the extra arrow.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.view.View;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.AppConfig;
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.util.AppState;

class InfoCenterClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View view)
    {

        Intent intent1;

        intent1 = null;
        // The four order bars and the order function each open MyOrderManageActivity with personal
        // set to 1, using tabindex 1 to 4 for the bars and 0 for the function. The shop function
        // instead uses personal 0 with tab 0.
        switch (view.getId()) {
            case R.id.waitpay:
                intent1 = new Intent(activity, MyOrderManageActivity.class);
                intent1.putExtra("personal", 1);
                intent1.putExtra("tabindex", 1);
                break;
            case R.id.waitsend:
                intent1 = new Intent(activity, MyOrderManageActivity.class);
                intent1.putExtra("personal", 1);
                intent1.putExtra("tabindex", 2);
                break;
            case R.id.waitreciver:
                intent1 = new Intent(activity, MyOrderManageActivity.class);
                intent1.putExtra("personal", 1);
                intent1.putExtra("tabindex", 3);
                break;
            case R.id.customersv:
                intent1 = new Intent(activity, MyOrderManageActivity.class);
                intent1.putExtra("personal", 1);
                intent1.putExtra("tabindex", 4);
                break;
            case R.id.person_comminfo_panal:
                intent1 = new Intent(activity, PersonDetaiInfoActivity.class);
                // The user in AppState is preferred over the one the activity got in its intent,
                // which matches what onStart shows.
                intent1.putExtra("person", AppState.currentUser != null ? AppState.currentUser : activity.userDetail);
                break;
            case R.id.func_order:
                intent1 = new Intent(activity, MyOrderManageActivity.class);
                intent1.putExtra("personal", 1);
                intent1.putExtra("tabindex", 0);
                break;
            case R.id.func_shop:
                intent1 = new Intent(activity, MyOrderManageActivity.class);
                intent1.putExtra("personal", 0);
                intent1.putExtra("tabindex", 0);
                break;
            case R.id.func_product:
                intent1 = new Intent(activity, ProductManageActivity.class);
                break;
            case R.id.func_income:
                intent1 = new Intent(activity, ShopIncomeActivity.class);
                break;
            case R.id.func_advice:
                intent1 = new Intent(activity, TextEditActivity.class);
                intent1.putExtra("title", activity.getString(R.string.title_feedback));
                intent1.putExtra("type", 0);
                break;
            case R.id.func_setting:
                intent1 = new Intent(activity, SettingActivity.class);
                break;
            case R.id.ly_extra:
            	// Returns here because no activity is started for this entry.
            	UrlRouter.openBrowser(activity, AppConfig.extraUrl);
            	return;
        }
        if(intent1 != null)
            activity.startActivity(intent1);
    }

    /**
     * Serves as the Context for each Intent and also starts it.
     */
    final SelfInfoCenterActivity activity;

    InfoCenterClickListener(SelfInfoCenterActivity selfinfocenteractivity)
    {
        
        activity = selfinfocenteractivity;
    }
}
