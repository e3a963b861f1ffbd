package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.view.DeveloperTextView;
import com.telnerex.b2c.ui.view.OnItemClickListener;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.UserPrefs;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

	
	private TextView productVersion;
	private DeveloperTextView productCopyright;
    RelativeLayout developerPanel;
    TextView developerLogText;
    TextView developerEnvText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_aboutus);
		
		
		// initViews must run after setContentView, because every findViewById in it reads the
		// inflated act_aboutus layout.
		initViews();
		initCommon();
	}
	
	private void initViews() {
		((TextView) this.findViewById(R.id.title_text)).setText(R.string.title_about_us);
	    this.productVersion = (TextView) this.findViewById(R.id.aboutus_product_version);
		this.productCopyright = (DeveloperTextView) this.findViewById(R.id.aboutus_product_copyright);
		
		this.developerPanel = (RelativeLayout)this.findViewById(R.id.set_developerpanel);
		this.developerLogText = (TextView)this.findViewById(R.id.set_developer_log);
		this.developerEnvText = (TextView)this.findViewById(R.id.set_developer_env);
		this.developerLogText.setOnClickListener(this);
		this.developerEnvText.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the panel's space in the layout, so toggling it does
		// not shift the other views.
		if(!UserPrefs.isDeveloperConfig()){
			developerPanel.setVisibility(View.INVISIBLE);
		}
		
		this.productVersion.setText("V" + AppUtil.getVersionName(this));
		// A long press on the copyright text toggles the developer panel
		this.productCopyright.setOnLongPressListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Reads the stored flag rather than the panel's visibility, so each long press
                // inverts the saved value and the panel follows it.
                if (!UserPrefs.isDeveloperConfig()) {
                	UserPrefs.setDeveloperConfig(true);
                	developerPanel.setVisibility(View.VISIBLE);
                } else {
                    UserPrefs.setDeveloperConfig(false);
                    developerPanel.setVisibility(View.INVISIBLE);
                }
            }
        });
		
	}
	
	@Override
	public void onClick(View v) {
		// The switch picks the target screen by the clicked view's id; only the two developer
		// entries register this activity as their click listener.
		Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.set_developer_log:
                intent.setClass(this, DeveloperDebugLogActivity.class);
                break;
            case R.id.set_developer_env:
                intent.setClass(this, DeveloperEnvConfgActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
	}

}
