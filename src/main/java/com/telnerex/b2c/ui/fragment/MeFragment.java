/*
 * Hosts the user's home panel. The view is inflated from one of two layouts chosen by platform
 * level. A UserHomePanel is then attached to it and receives resume, visibility and
 * activity-result events from this fragment.
 */
package com.telnerex.b2c.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.widget.UserHomePanel;
import com.telnerex.b2c.util.UserPrefs;

public class MeFragment extends BaseFragment {
	private View rootView;
	private UserHomePanel meWidget;

	public MeFragment() {
	}

	public static void setWidgetEnabled(boolean enabled) {
		UserHomePanel.setRefreshed(enabled);
	}

	/**
	 * meWidget is set only in onCreateView, so refresh must not be called before the view exists.
	 */
	public void refresh() {
		meWidget.refreshAll();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			rootView = inflater.inflate(R.layout.fr_self, container, false);
		} else {
			rootView = inflater.inflate(R.layout.fr_self_lv19, container,
					false);
		}

		meWidget = new UserHomePanel();
		meWidget.attach(getActivity(), rootView);
		return rootView;
	}
     
	@Override
	public void onResume() {
		super.onResume();
		// Resume and visibility events reach the panel only while a user is logged in, while
		// activity results are always forwarded.
		if(UserPrefs.isLoggedIn()){
			meWidget.onResume();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(UserPrefs.isLoggedIn()){
			meWidget.onVisibilityChanged(hidden);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		meWidget.onActivityResult(requestCode, resultCode, data);
	}
}
