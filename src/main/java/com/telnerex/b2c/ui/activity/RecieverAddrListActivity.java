/*
 * Shows the user's delivery addresses in a pull-to-refresh list. It loads them from the server at
 * start and on each pull, and updates the list in place when the add or edit screens return.
 * addrList is shared with the adapter and with the listener and handler classes, which change it
 * directly. After any change, notifyDataSetChanged must be called. Add and edit results put a
 * default address at index 0.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.adapter.RecieveAddrAdapter;
import com.telnerex.b2c.model.RecieveAddr;
import com.telnerex.b2c.net.acc.ReciverAddrListAcc;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecieverAddrListActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout addButtonLayout;
	PullToRefreshListView listView;
	/**
	 * The adapter's backing list. It is changed in place rather than reassigned, so the adapter
	 * always sees the same object.
	 */
	List<RecieveAddr> addrList = new ArrayList<RecieveAddr>();
	RecieveAddrAdapter addrAdapter;

	LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_recvaddr_add:
			startActivityForResult(
					new Intent(this, AddAddrActivity.class), 1);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recieveraddr_list);
		initCommon();
		loadingDialog=new LoadingDialog(this, false, null);

		((TextView) findViewById(R.id.title_text))
				.setText(R.string.title_reciver_laddr);
		addButtonLayout = (RelativeLayout) findViewById(R.id.list_recvaddr_add);
		addButtonLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.lst_recvaddr);
		listView.setOnRefreshListener(new AddrListRefreshListener(this));
		ListView actualListView = listView.getRefreshableView();
		actualListView.setOnItemClickListener(new AddrListItemClickListener(this));
		initData();
		// The list is still empty here. It fills when the first load returns.
		addrAdapter = new RecieveAddrAdapter(this, addrList);
		actualListView.setAdapter(addrAdapter);
		// This dialog is shown only for the first load. Later pulls show the list's own refreshing
		// indicator.
		loadingDialog.show();
		loadAddresses();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			switch (requestCode) {
				case 0:
					RecieveAddr addr = (RecieveAddr) data.getSerializableExtra("addr");
					// pos is the index that AddrListItemClickListener sent. A del value of 1 means
					// the edit screen deleted the address.
					int code = data.getIntExtra("pos", -1);
					int del = data.getIntExtra("del", -1);
					if (del == 1) {
						addrList.remove(code);
					} else {
						// Fields are copied into the existing object so the adapter keeps the same
						// reference.
						addrList.get(code).setArea(addr.getArea());
						addrList.get(code).setDetail(addr.getDetail());
						addrList.get(code).setMobile(addr.getMobile());
						addrList.get(code).setName(addr.getName());
						addrList.get(code).setIsdefault(addr.getIsdefault());
						addrList.get(code).setProvince(addr.getProvince());
						addrList.get(code).setCity(addr.getCity());

						// 设为默认地址的移到列表首位
						if (addr.getIsdefault()!=null&&addr.getIsdefault().equals("1")) {
							// For example, when the address at index 2 becomes the default, it is
							// taken out, the old head has its flag cleared, and it is put at index
							// 0. The former head is now at index 1.
							RecieveAddr a = addrList.get(code);
							addrList.remove(code);

							if (addrList.size() > 0) {
								addrList.get(0).setIsdefault("0");
							}
							addrList.add(0, a);
						}
					}
					addrAdapter.notifyDataSetChanged();
					break;
				case 1:
					if (data != null) {
						RecieveAddr address = (RecieveAddr) data
								.getSerializableExtra("addr");
						// A new default address clears the default flag on every existing entry
						// and goes first.
						if (address.getIsdefault()!=null&&address.getIsdefault().equals("1")) {
							int size = addrList.size();
							for (int i = 0; i < size; i++) {
								addrList.get(i).setIsdefault("0");
							}
							addrList.add(0, address);

						} else {
							if (addrList.size() == 0) {
								addrList.add(0, address);
							} else {
								// A non-default address goes right after a default head, so [D, A]
								// becomes [D, new, A]. Otherwise it goes to the very front.
								if ("1".equals(addrList.get(0).getIsdefault())) {
									addrList.add(1, address);
								} else {
									addrList.add(0, address);

								}
							}
						}
						addrAdapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}

	private void initData() {

	}

	final void loadAddresses() {
		FairyRequestParams params = new FairyRequestParams();
		AddrListResponseHandler handler = new AddrListResponseHandler(this);
		// Shows the refreshing state. AddrListResponseHandler ends it on both success and failure.
		listView.setRefreshing();
		new ReciverAddrListAcc(params, handler)
				.access();
	}

}
