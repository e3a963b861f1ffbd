/*
 * Shows the bound phone number from the "mobile" extra, masked by CommonUtils.maskPhone, and its
 * button opens PasswdCheckActivity to begin changing it.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {
    private Button changeButton;
    private TextView currentMobileText;
    private String mobile;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the change button is registered with this listener.
            case R.id.change_bind_mobile:
                openPasswdCheck();
                break;
        }
    }

    private void openPasswdCheck() {
        // No extras are passed, so the next screen gets no phone number from here.
        Intent intent = new Intent(this, PasswdCheckActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_bind_mobile);
        //使用自定义title
        initCommon();
        TextView titleText = ((TextView) findViewById(R.id.title_text));
        titleText.setText(R.string.title_bind_mobile);
        // Read before initViews, which needs it for the masked display.
        mobile = getIntent().getStringExtra("mobile");
        initViews();
    }

    private void initViews() {
        currentMobileText = (TextView) findViewById(R.id.curr_mobile);
        changeButton = (Button) findViewById(R.id.change_bind_mobile);
        changeButton.setOnClickListener(this);
        currentMobileText.setText(CommonUtils.maskPhone(mobile));
    }
}
