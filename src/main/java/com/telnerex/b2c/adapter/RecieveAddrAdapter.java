package com.telnerex.b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.RecieveAddr;

import java.util.List;

/**
 * Rows of the receiver address list: name, mobile, area with detail, and a mark on the default
 * address (the list keeps it at index 0).
 */
public class RecieveAddrAdapter extends BaseAdapter {

	private List<RecieveAddr> addrList;
	private LayoutInflater inflater;

	public RecieveAddrAdapter(Context context, List<RecieveAddr> addrList) {
		this.addrList = addrList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return addrList == null ? 0 : addrList.size();
	}

	@Override
	public Object getItem(int position) {
		return addrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddrViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vw_listitem_recieve_addr, parent, false);
			holder = new AddrViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.recvaddr_name);
			holder.mobile = (TextView) convertView.findViewById(R.id.recvaddr_mobile);
			holder.defaultMark = (TextView) convertView.findViewById(R.id.recvaddr_default);
			holder.area = (TextView) convertView.findViewById(R.id.recvaddr_area);
			convertView.setTag(holder);
		} else {
			holder = (AddrViewHolder) convertView.getTag();
		}
		RecieveAddr addr = addrList.get(position);
		holder.name.setText(addr.getName());
		holder.mobile.setText(addr.getMobile());
		// The area already holds "province city district", as typed or picked in EditAddrActivity.
		StringBuilder area = new StringBuilder();
		if (addr.getArea() != null)
			area.append(addr.getArea()).append(" ");
		if (addr.getDetail() != null)
			area.append(addr.getDetail());
		holder.area.setText(area.toString().trim());
		holder.defaultMark.setVisibility("1".equals(addr.getIsdefault()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class AddrViewHolder {
		TextView name;
		TextView mobile;
		TextView defaultMark;
		TextView area;
	}
}
