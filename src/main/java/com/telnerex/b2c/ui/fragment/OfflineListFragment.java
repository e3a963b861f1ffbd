/*
 * A SalingListFragment whose onCreateView returns the view built by its parent unchanged, so all
 * other behaviour is inherited.
 */
package com.telnerex.b2c.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnerex.b2c.R;

public class OfflineListFragment extends SalingListFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
}
