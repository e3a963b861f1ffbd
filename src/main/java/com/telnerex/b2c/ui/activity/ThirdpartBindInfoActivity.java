/*
 * Shows the third-party account bound to the user, with its nickname and avatar, and starts
 * unbinding. The name, avatar URL and bind type come from intent extras. applyBindType picks the
 * screen title, heading and button text for that type. The unbind button opens
 * PasswordCheckActivity and passes the same type on as its "type" extra.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ImageLoaderHelper;

public class ThirdpartBindInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView avatarView;
    private TextView nickView;
    private TextView unbindButton;
    private String name;
    private String avatarUrl;
    /**
     * Types 1, 2 and 3 each select their own set of strings in applyBindType; 1 is also the value
     * used when the "type" extra is missing.
     */
    private int bindType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_thirdpart_bindinfo);
        initCommon();
        name = getIntent().getStringExtra("name");
        avatarUrl = getIntent().getStringExtra("avatar");
        bindType = getIntent().getIntExtra("type", 1);
        titleView = (TextView) findViewById(R.id.unbind_title);
        avatarView = (ImageView) findViewById(R.id.thirdpart_icon);
        nickView = (TextView) findViewById(R.id.thirdpart_nick);
        unbindButton = (TextView) findViewById(R.id.thirdpart_unbind);
        applyBindType();
        unbindButton.setOnClickListener(this);

        showUserInfo();
    }

    private void applyBindType() {

        TextView titleText = (TextView) findViewById(R.id.title_text);
        switch (bindType) {
            case 1: {
                titleText.setText(R.string.bind_unbindweibo);
                // The heading joins a shared prefix string with the service name, so only the name
                // part differs between the cases.
                titleView.setText(getString(R.string.bind_curr_prefix) + getString(R.string.weibo));
                unbindButton.setText(R.string.bind_unbindweibo);
                break;
            }
            case 2: {
                titleText.setText(R.string.bind_unbindweixin);
                titleView.setText(getString(R.string.bind_curr_prefix) + getString(R.string.weixin));
                unbindButton.setText(R.string.bind_unbindweixin);
                break;
            }
            case 3: {
                titleText.setText(R.string.bind_unbindtaobao);
                titleView.setText(getString(R.string.bind_curr_prefix) + getString(R.string.taobao));
                unbindButton.setText(R.string.bind_unbindtaobao);
                break;
            }
            // Any other type leaves the title, heading and button with the text the layout
            // defines, while the unbind button still passes that type on.
            default:
                break;
        }
    }

    private void showUserInfo() {
        nickView.setText(name);
        // Loading is skipped for a null or empty URL, leaving the avatar view with its layout
        // image; the nickname is set in every case, even when null.
        if (avatarUrl != null && avatarUrl.length() > 0) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, ImageLoaderHelper.getUserCenterAvatarRounded());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thirdpart_unbind:// 解除绑定
                Intent it = new Intent(this, PasswordCheckActivity.class);
                it.putExtra("type", bindType);
                startActivity(it);
                break;

            default:
                break;
        }
    }

}
