/*
 * Starts ProductShotActivity from the panel's context when the shot button is tapped, without any
 * extras.
 */
package com.telnerex.b2c.ui.view;

import android.content.Intent;
import android.view.View;

import com.telnerex.b2c.ui.activity.ProductShotActivity;

class ProductShotClickListener implements View.OnClickListener {
  ProductShotClickListener(OderProductPanelView paramOderProductPanelView) {
		this.panel = paramOderProductPanelView;
	}

@Override
			public void onClick(View v) {
				// The context is used as it is. Starting an activity from a context that is not an
				// Activity needs FLAG_ACTIVITY_NEW_TASK, which is not set here, so the panel
				// should be built with an Activity context.
				Intent intent = new Intent(panel.context, ProductShotActivity.class);
				panel.context.startActivity(intent);
			}

private final OderProductPanelView panel;}
