/*
 * Shows a grid of recommended users after registration and lets the user follow a chosen subset.
 * onCreate starts the load, and RecommendUsersResponseHandler fills recommendUsers and
 * selectedUsers and refreshes the adapter. Item clicks toggle membership in selectedUsers. The
 * finish bar sends the selected uids to FollowAddAcc, whose handler opens MainTabActivity. The
 * askRecomm extra decides whether leaving without following also opens MainTabActivity.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.FollowAddAcc;
import com.telnerex.b2c.net.acc.RecommendUserRegAcc;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.ui.view.RegRecommendItemView;

import java.util.ArrayList;
import java.util.List;

public class RegisterRecommendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private GridView recommendGrid;
	RegisterRecommendAdapter adapter;
	/**
	 * Package-private so RecommendUsersResponseHandler can append the loaded users.
	 */
	List<User> recommendUsers = new ArrayList<User>();
	/**
	 * Starts as a copy of every loaded user; contains and remove rely on User's equality to match
	 * the tapped cell's user.
	 */
	List<User> selectedUsers = new ArrayList<User>();
	private View finishRoot;
	private boolean askRecommend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register_recommend);
		askRecommend = getIntent().getBooleanExtra("askRecomm", false);
		((TextView) findViewById(R.id.title_text)).setText(R.string.register_recommend);
		findViewById(R.id.right_button).setOnClickListener(this);
		recommendGrid = (GridView) findViewById(R.id.gv_recommend_users);
		adapter = new RegisterRecommendAdapter(this);
		recommendGrid.setAdapter(adapter);
		recommendGrid.setOnItemClickListener(this);
		finishRoot = findViewById(R.id.ly_finish_root);
		finishRoot.setOnClickListener(this);
		loadRecommendUsers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both casts require each grid cell to be a RegRecommendItemView that carries its User as
		// the view tag.
		User user = (User) view.getTag();
		RegRecommendItemView itemView = (RegRecommendItemView) view;
		if (selectedUsers.contains(user)) {
			selectedUsers.remove(user);
			itemView.setSelected(false);
		} else {
			selectedUsers.add(user);
			itemView.setSelected(true);
		}
		updateFinishButton();
	}

	final void updateFinishButton() {
		// An empty selection only changes the bar's colour; the bar still takes clicks, but with
		// nothing selected it sends no request.
		int colorRes = selectedUsers.isEmpty() ? R.color.reg_recommend_finish_unselected : R.color.reg_recommend_finish_selected;
		finishRoot.setBackgroundColor(getResources().getColor(colorRes));
	}

	@Override
	public void onBackPressed() {
		// askRecomm 时返回到首页
		if (askRecommend) {
			startActivity(new Intent(this, MainTabActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			// Skipping opens MainTabActivity first when askRecommend is set; otherwise finish just
			// returns to the previous screen.
			if (askRecommend) {
				startActivity(new Intent(this, MainTabActivity.class));
			}
			finish();
			break;
		case R.id.ly_finish_root: {
			StringBuilder sb = new StringBuilder();
			// Joins the uids with commas, so selected uids 12 and 34 give "12,34"; with nothing
			// selected the builder stays empty and no request is sent.
			for (User usr : selectedUsers) {
				if (sb.length() != 0) {
					sb.append(",");
				}
				sb.append(usr.getUid());
			}
			if (sb.length() != 0) {
				followUsers(sb.toString());
			}
		}
			break;

		default:
			break;
		}
	}

	private void loadRecommendUsers() {
		FairyRequestParams reqParams = new FairyRequestParams();
		new RecommendUserRegAcc(reqParams, new RecommendUsersResponseHandler(this)).access();
	}

	/**
	 * 关注选中的推荐用户
	 * 
	 * @param uids
	 */
	private void followUsers(String uids) {
		FollowAddParams reqParams = new FollowAddParams();
		/**
		 * 关注的人员
		 */
		reqParams.setFolloweeId(uids);

		new FollowAddAcc(reqParams, new RecommendFollowResponseHandler(this)).access();
	}
}
