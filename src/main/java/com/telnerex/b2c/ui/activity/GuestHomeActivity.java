/*
 * Shows a user's home page: the User passed as the "user" intent extra is handed, with the
 * window's decor view, to a UserHomePanel that does the binding.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.ui.widget.UserHomePanel;

public class GuestHomeActivity extends BaseFragmentActivity {

    private User user;

    private View decorView;

    private UserHomePanel homePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initCommon();
        super.onCreate(savedInstanceState);
        // KitKat and later get act_guest_home; older devices get the alternative layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setContentView(R.layout.act_guest_home);
        } else {
            setContentView(R.layout.act_guest_home_lv19);
        }
        decorView = getWindow().getDecorView();
        user = (User) getIntent().getSerializableExtra("user");
        homePanel = new UserHomePanel();
        homePanel.bind(this, decorView, false, user);
    }

}
