package com.telnerex.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Deposite;
import com.telnerex.b2c.ui.view.PartStatusRelative;
import com.telnerex.b2c.util.AppConfig;
import com.telnerex.b2c.util.CommonUtils;

import java.util.List;

/**
 * Rows of the withdrawal history: amount, application time and state; tapping a row (handled by
 * the list) opens the withdrawal detail.
 */
public class DepositeAdapter extends BaseAdapter {

	private Context context;
	private List<Deposite> deposites;

	public DepositeAdapter(Context context, List<Deposite> deposites) {
		this.context = context;
		this.deposites = deposites;
	}

	@Override
	public int getCount() {
		return deposites == null ? 0 : deposites.size();
	}

	@Override
	public Object getItem(int position) {
		return deposites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartStatusRelative row;
		if (convertView == null) {
			row = new PartStatusRelative(context);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			row.setBackgroundColor(context.getResources().getColor(R.color.white_color));
		} else {
			row = (PartStatusRelative) convertView;
		}
		Deposite deposite = deposites.get(position);
		String money = deposite.getMoney() == null ? "0" : CommonUtils.formatTwoDecimals(deposite.getMoney());
		String time = deposite.getCtime() == null ? "" : deposite.getCtime();
		row.setWidgetInfo(R.drawable.ic_income, "¥" + money + "  " + time, getStateText(deposite.getIsfin()));
		return row;
	}

	/**
	 * The state names of DepositeDetailActivity; an unknown state shows nothing.
	 */
	private String getStateText(String isfin) {
		if (AppConfig.DEPOSITE_PROCESSING.equals(isfin)) {
			return context.getString(R.string.deposite_state_processing);
		} else if (AppConfig.DEPOSITE_SUCCESS.equals(isfin)) {
			return context.getString(R.string.deposite_state_success);
		} else if (AppConfig.DEPOSITE_FAILED.equals(isfin)) {
			return context.getString(R.string.deposite_state_faild);
		}
		return "";
	}
}
