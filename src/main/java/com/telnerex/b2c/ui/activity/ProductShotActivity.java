/*
 * Sets up the product shot screen. It lays out the view, runs the shared initCommon setup, then
 * sets the title, which needs the layout to be in place first. The click handler has an empty
 * body.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnerex.b2c.R;

public class ProductShotActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_product_shot);
		initCommon();
		titleView=(TextView)findViewById(R.id.title_text);
		titleView.setText(R.string.title_product_shot);
	}

	@Override
	public void onClick(View v) {
		
	}
}
