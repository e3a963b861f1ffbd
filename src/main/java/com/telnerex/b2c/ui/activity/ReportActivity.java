/*
 * Lets the user report a feed post by choosing one of six reasons and submitting it. The six
 * ImageViews act as a radio group: selectOption sets all of them to the unselected icon, marks one
 * and stores its position in selectedIndex. submitReport turns that index into a 1-based type,
 * takes the post id from the Feed passed under "content", and sends AddReportAcc with a
 * ReportResponseHandler, which finishes the screen on success.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.net.acc.AddReportAcc;
import com.telnerex.b2c.net.requestparams.ReportParams;

/**
 * 帖子举报
 * 
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
	private TextView commitButton;
	private Feed feed;
	private ImageView adOption;
	private ImageView badOption;
	private ImageView illegalOption;
	private ImageView lowOption;
	private ImageView attackOption;
	private ImageView lieOption;

	/**
	 * Position of the chosen reason, 0 to 5 in the order ad, bad, illegal, low, attack, lie;
	 * initViews also marks the default 0 on screen.
	 */
	private int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_report);
		initCommon();
		feed = (Feed) getIntent().getSerializableExtra("content");
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.report));
		initViews();
	}

	private void initViews() {
		commitButton = (TextView) findViewById(R.id.report_commit);
		adOption = (ImageView) findViewById(R.id.select_ad);
		badOption = (ImageView) findViewById(R.id.select_bad);
		illegalOption = (ImageView) findViewById(R.id.select_ilegel);
		lowOption = (ImageView) findViewById(R.id.select_low);
		attackOption = (ImageView) findViewById(R.id.select_attack);
		lieOption = (ImageView) findViewById(R.id.select_lie);

		// Must run after all six views are looked up, because selectOption sets an icon on each of
		// them.
		selectOption(0);

		adOption.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		badOption.setOnClickListener(this);
		illegalOption.setOnClickListener(this);
		lowOption.setOnClickListener(this);
		attackOption.setOnClickListener(this);
		lieOption.setOnClickListener(this);
	}

	private void selectOption(int index) {
		selectedIndex = index;
		// Clearing every icon first leaves at most one marked; an index outside 0 to 5 would be
		// stored but leave none marked.
		adOption.setImageResource(R.drawable.ic_nosel);
		badOption.setImageResource(R.drawable.ic_nosel);
		illegalOption.setImageResource(R.drawable.ic_nosel);
		lowOption.setImageResource(R.drawable.ic_nosel);
		attackOption.setImageResource(R.drawable.ic_nosel);
		lieOption.setImageResource(R.drawable.ic_nosel);

		switch (index) {
		case 0:
			adOption.setImageResource(R.drawable.ic_selected);
			break;
		case 1:
			badOption.setImageResource(R.drawable.ic_selected);
			break;
		case 2:
			illegalOption.setImageResource(R.drawable.ic_selected);
			break;
		case 3:
			lowOption.setImageResource(R.drawable.ic_selected);
			break;
		case 4:
			attackOption.setImageResource(R.drawable.ic_selected);
			break;
		case 5:
			lieOption.setImageResource(R.drawable.ic_selected);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_commit:
			submitReport();
			break;
		case R.id.select_ad:
			selectOption(0);
			break;
		case R.id.select_bad:
			selectOption(1);
			break;
		case R.id.select_ilegel:
			selectOption(2);
			break;
		case R.id.select_low:
			selectOption(3);
			break;
		case R.id.select_attack:
			selectOption(4);
			break;
		case R.id.select_lie:
			selectOption(5);
			break;
		}
	}

	private void submitReport() {
		ReportParams requestParams = new ReportParams();
		// The type sent is one more than the index, so tapping select_low stores index 3 and sends
		// type 4.
		requestParams.setType(selectedIndex + 1);
		// The item info's id is used when item info exists and its id is positive; otherwise the
		// feed's own id is used, cast to int.
		if (feed.getItemInfo() != null && feed.getItemInfo().getId() > 0) {
			requestParams.setFeedId(feed.getItemInfo().getId());
		} else {
			requestParams.setFeedId((int) feed.getId());
		}
		// The feed type and the reported user's id are only sent when item info exists.
		if (feed.getItemInfo() != null) {
			requestParams.setFeedType(feed.getItemInfo().getType());
			requestParams.setToUserId(feed.getItemInfo().getUserInfo().getUid());
		}
		new AddReportAcc(requestParams, new ReportResponseHandler(this)).access();
	}
}
