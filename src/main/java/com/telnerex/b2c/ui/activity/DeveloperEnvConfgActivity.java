/*
 * Lets a developer choose release, debug or custom server hosts. selectEnv saves the chosen type
 * to UserPrefs at once, updates the three option icons and fills the two host fields. Those fields
 * can be edited only for the custom type. applyEnvAndExit saves the custom hosts when that type is
 * chosen, clears the user session, broadcasts an exit action and finishes the activity.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.UserPrefs;

/**
 * Description:开发者环境配置
 */
public class DeveloperEnvConfgActivity extends BaseActivity implements View.OnClickListener {
    ImageView releaseEnvIcon;
    ImageView debugEnvIcon;
    ImageView customEnvIcon;
    Button confirmButton;
    EditText apiHostInput;
    EditText mallHostInput;
    LinearLayout customInfoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_developer_env);
        initCommon();
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(getString(R.string.title_debug_env));
        releaseEnvIcon = (ImageView) findViewById(R.id.release_env);
        debugEnvIcon = (ImageView) findViewById(R.id.debug_env);
        customEnvIcon = (ImageView) findViewById(R.id.cus_env);
        customInfoLayout = (LinearLayout) findViewById(R.id.custom_infos);
        confirmButton = (Button) findViewById(R.id.developer_env_confirm);
        apiHostInput = (EditText) findViewById(R.id.api_host);
        mallHostInput = (EditText) findViewById(R.id.mall_host);
        releaseEnvIcon.setOnClickListener(this);
        debugEnvIcon.setOnClickListener(this);
        customEnvIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        //当前的环境
        int envType = UserPrefs.getEnvType();
        // A saved type other than 0, 1 or 2 matches no branch in selectEnv, so the icons and
        // fields stay as the layout defines them.
        selectEnv(envType);

    }

    /**
     * 选择环境
     *
     * @param type
     */
    private void selectEnv(int type) {
        if (type == 0) {
            // The type is saved as soon as an option is tapped, even if the user leaves without
            // pressing confirm.
            UserPrefs.setEnvType(0);
            //正式环境
            releaseEnvIcon.setImageResource(R.drawable.ic_selected);
            debugEnvIcon.setImageResource(R.drawable.ic_nosel);
            customEnvIcon.setImageResource(R.drawable.ic_nosel);
            // Disabling a layout does not disable its children, so both inputs are also disabled
            // one by one.
            customInfoLayout.setEnabled(false);
            apiHostInput.setText("http://api.shop.example");
            mallHostInput.setText("http://mall.shop.example");
            apiHostInput.setEnabled(false);
            mallHostInput.setEnabled(false);
        } else if (type == 1) {
            //调试环境
            UserPrefs.setEnvType(1);
            releaseEnvIcon.setImageResource(R.drawable.ic_nosel);
            debugEnvIcon.setImageResource(R.drawable.ic_selected);
            customEnvIcon.setImageResource(R.drawable.ic_nosel);
            customInfoLayout.setEnabled(false);
            apiHostInput.setEnabled(false);
            mallHostInput.setEnabled(false);
            apiHostInput.setText("http://test.api.shop.example");
            mallHostInput.setText("http://test.mall.shop.example");
        } else if (type == 2) {
            //自定义
            UserPrefs.setEnvType(2);
            releaseEnvIcon.setImageResource(R.drawable.ic_nosel);
            debugEnvIcon.setImageResource(R.drawable.ic_nosel);
            customEnvIcon.setImageResource(R.drawable.ic_selected);
            customInfoLayout.setEnabled(true);
            apiHostInput.setEnabled(true);
            mallHostInput.setEnabled(true);
            // Custom mode starts from the same host text as release mode, and the user can then
            // edit it.
            apiHostInput.setText("http://api.shop.example");
            mallHostInput.setText("http://mall.shop.example");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_env:
                selectEnv(0);
                break;
            case R.id.debug_env:
                selectEnv(1);
                break;
            case R.id.cus_env:
                selectEnv(2);
                break;
            case R.id.developer_env_confirm:
                applyEnvAndExit();
                break;
        }

    }

    /**
     * 应用并退出应用
     */
    private void applyEnvAndExit() {
        // Host text is saved only for the custom type; for release or debug, only the type already
        // saved by selectEnv applies.
        if (UserPrefs.getEnvType() == 2) {
            UserPrefs.setCustomApi(apiHostInput.getText().toString());
            UserPrefs.setCustomMall(mallHostInput.getText().toString());
        }
        // 退出应用程序
        UserPrefs.clearUserSession();
        // The broadcast carries only the action string; any receiver registered for it handles the
        // exit, and this activity then finishes itself.
        Intent intent = new Intent();
        intent.setAction("com.telnerex.b2c.APP.EXIT");
        sendBroadcast(intent);
        //退出当前Activity
        finish();
    }

}
