package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Label;

/**
 * Row of the label search list: the label title, with a check mark and a highlighted title while
 * the label is selected.
 */
public class SearchLabelItemView extends FrameLayout {

	private TextView titleView;
	private ImageView checkView;

	public SearchLabelItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.vw_search_label_item, this);
		titleView = (TextView) findViewById(R.id.tv_label);
		checkView = (ImageView) findViewById(R.id.iv_sel_flag);
	}

	public void bind(Label label, boolean selected) {
		titleView.setText(label == null ? "" : label.getTitle());
		titleView.setTextColor(getResources().getColor(
				selected ? R.color.common_pink : R.color.black_little_color));
		checkView.setVisibility(selected ? VISIBLE : GONE);
	}
}
