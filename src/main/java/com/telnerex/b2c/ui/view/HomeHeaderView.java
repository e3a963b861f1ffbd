/*
 * Header with sign-in and prize icons, each of which opens a web page with show_title set to
 * false, but only when AppUtil.checkLogin() returns true.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.UrlRouter;

public class HomeHeaderView extends FrameLayout implements View.OnClickListener {

	private ImageView signIcon;

	private ImageView prizeIcon;

	public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public HomeHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HomeHeaderView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Both icons share this view as their click listener, and onClick tells them apart by view
		// id.
		inflate(getContext(), R.layout.vw_home_header, this);
		prizeIcon = (ImageView) findViewById(R.id.iv_prize);
		signIcon = (ImageView) findViewById(R.id.iv_sign);
		prizeIcon.setOnClickListener(this);
		signIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both icons receive the same bundle; any other view id does nothing, and when checkLogin
		// returns false no page is opened.
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_title", false);
		switch (v.getId()) {
		case R.id.iv_sign:
			if(AppUtil.checkLogin()){
				UrlRouter.openBrowserWithExtras(getContext(),ApiUrls.signUrl, bundle);
			}
			break;
		case R.id.iv_prize:
			if(AppUtil.checkLogin()){
				UrlRouter.openBrowserWithExtras(getContext(), ApiUrls.prizeUrl, bundle);
			}
			break;
		default:
			break;
		}
	}

}
