package com.telnerex.b2c.ui.view;

import android.content.Intent;
import android.view.View;

import com.telnerex.b2c.ui.activity.ProductShotActivity;

class OderProductPanelView$1 implements View.OnClickListener {
  OderProductPanelView$1(OderProductPanelView paramOderProductPanelView) {
		this.panel = paramOderProductPanelView;
	}

@Override
			public void onClick(View v) {
				// Starts ProductShotActivity with the context the panel was built with. No extras
				// are attached.
				Intent intent = new Intent(panel.context, ProductShotActivity.class);
				panel.context.startActivity(intent);
			}

private final OderProductPanelView panel;}
