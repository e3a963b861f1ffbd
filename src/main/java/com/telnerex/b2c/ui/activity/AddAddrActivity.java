package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnerex.b2c.R;

/**
 * Manages the process of adding a new address to owner's address list.
 */
public class AddAddrActivity extends EditAddrActivity{
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set by the parent before the title and delete views can be looked up.
		super.onCreate(savedInstanceState);
		titleView=(TextView)findViewById(R.id.addr_title);
		titleView.setText(R.string.title_add_addr);
		// Hidden but still taking its space; a new address has nothing to delete.
		deleteText.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void submitDelete() {
		// Deleting an address that was never saved just closes the screen.
		this.finish();
	}

}
