/*
 * Screen for entering a new phone number and passcode to rebind. On the confirm button it stores
 * the two texts in fields and shows a toast if the number fails CommonUtils.isValidPhone or, for a
 * valid number, if the passcode is empty. The passcode text view is registered with the same
 * listener, but onClick has no case for its id.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ToastUtil;

public class ChangeBindMobileActivity extends BaseActivity implements View.OnClickListener {
    private EditText mobileEdit;
    private EditText passcodeEdit;
    private String mobile;
    private String passcode;
    private Button confirmButton;
    private TextView getPasscodeText;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_bind_mobile_confirm:
                // Both fields are overwritten on every confirm tap, so they hold the last
                // submitted values.
                mobile = mobileEdit.getText().toString();
                passcode = passcodeEdit.getText().toString();
                if (!CommonUtils.isValidPhone(mobile)) {
                    ToastUtil.showToast(getApplicationContext(), this.getString(R.string.promt_illegal_mobile_num));
                } else {
                    // Only reached for a valid number, so at most one toast shows per tap.
                    if (passcode == null || passcode.length() == 0) {
                        ToastUtil.showToast(getApplicationContext(), this.getString(R.string.promt_emtpy_passcode));
                        return;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_change_bind_mobile);
        initCommon();
        TextView titleText = ((TextView) findViewById(R.id.title_text));
        titleText.setText(R.string.title_change_bind_mobile);
        initViews();
    }

    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.mobile_content);
        passcodeEdit = (EditText) findViewById(R.id.mobile_vd_content);
        getPasscodeText = (TextView) findViewById(R.id.mobile_vd_reget);
        confirmButton = (Button) findViewById(R.id.change_bind_mobile_confirm);
        confirmButton.setOnClickListener(this);
        getPasscodeText.setOnClickListener(this);
    }

}
