/*
 * Shows a full-screen search box for users, fetches matching users page by page and opens the
 * tapped user's guest home page. Send or Enter, or a pull-down, runs a fresh search, and a pull-up
 * loads the next page; each request updates users and page only on a successful response.
 * UserListAdapter reads users and noMoreData directly and turns an empty result into a single
 * prompt row.
 */
package com.telnerex.b2c.ui.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.telnerex.b2c.R;
import com.telnerex.b2c.dto.UserSearchListDTO;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.UserSearchAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.SearchUserParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.DeviceUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchUserDialog extends Dialog implements OnClickListener, OnItemClickListener {

	/**
	 * Current results, shared with UserListAdapter; the adapter's row positions are indexes into
	 * this list.
	 */
	List<User> users = new ArrayList<>();
	PullToRefreshListView resultList;
	UserListAdapter adapter;
	ImageView clearButton;
	EditText searchInput;
	private LoadingDialog loadingDialog;
	/**
	 * Last page loaded successfully; a load-more asks for page + 1.
	 */
	int page = 1;
	/**
	 * Set once a successful search leaves users empty and never cleared here. Because the prompt
	 * row also needs an empty list, the prompt shows whenever a completed search leaves no users.
	 */
	boolean noMoreData;

	public SearchUserDialog(Context context) {
		super(context, R.style.FullScreenDialogTheme);
	}

	/**
	 * Created on first use and reused for every later search.
	 */
	final Dialog getLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getContext());
		}
		return loadingDialog;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus(true);
		setContentView(R.layout.vw_search_user);
		
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.et_search_input);
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Send or Enter runs a fresh search and toggles the soft keyboard; returning true
				// consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search(v.getText().toString(), false);
					DeviceUtils.toggleKeyboard(getContext(), v);
					handled = true;
				}
				return handled;
			}
		});
		
		searchInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					// Clearing the text, including through the clear button, hides the button.
					clearButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
				}
				
			}
		});
		resultList = (PullToRefreshListView) findViewById(R.id.lv_user_list);
		adapter = new UserListAdapter(this);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
		resultList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				search(searchInput.getText().toString(), false);				
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				search(searchInput.getText().toString(), true);				
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		// Toggles the soft keyboard 600 ms after creation.
		searchInput.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				DeviceUtils.toggleKeyboard(getContext(), searchInput);				
			}
		}, 600);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		// Sets or clears only the translucent-status bit and keeps the other flags, then writes
		// the attributes back.
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			searchInput.setText("");
			break;
			
		case R.id.tv_cancel:
			dismiss();
			break;

		default:
			break;
		}
		
	}

	final void search(String keyword, final boolean append) {
		// A null or empty keyword makes no request; it only shows the toast and calls
		// resultList.onRefreshComplete().
		if (StringUtils.isEmpty(keyword)) {
			ToastUtil.showToast(getContext(), R.string.prompt_search_no_keyword);
			resultList.onRefreshComplete();
			return;
		}
		getLoadingDialog().show();
		SearchUserParams params = new SearchUserParams();
		params.setKeyword(keyword);
		// Only a load-more sends a page; a fresh search leaves it unset in the request.
		if (append) {
			params.setPage(page + 1);
		}
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
			
			@Override
			public void onSuccess(BaseApiResult rst) {
				handleSuccess((CommonApiResult<UserSearchListDTO>) rst);
			}
			
			@Override
			public void onFailure(int error, BaseApiResult result) {
				handleFailure(error, (CommonApiResult<UserSearchListDTO>) result);
			}

			public void handleSuccess(CommonApiResult<UserSearchListDTO> rst) {
				if (rst != null && rst.getData() != null && rst.getData().getUserList() != null) {
					// page advances only here, so a failed load-more retries the same page next
					// time. From page 1, a pull-up asks for 2, and page becomes 2 only on success.
					// A fresh search clears users and resets page to 1.
					if (append) {
						page++;
					} else {
						users.clear();
						page = 1;
					}
					users.addAll(rst.getData().getUserList());
					// After a fresh search this holds exactly when the returned list is empty.
					if (users.isEmpty()) {
						noMoreData = true;
					}
					adapter.notifyDataSetChanged();					
				}
			}

			public void handleFailure(int error, CommonApiResult<UserSearchListDTO> result) {		
			}
			
			@Override
			public void onFinish() {
				// Ends the pull-to-refresh animation and hides the loading dialog shown at the
				// start of search.
				resultList.onRefreshComplete();
				getLoadingDialog().dismiss();
				super.onFinish();
			}
		};
		new UserSearchAcc(params, handler).access();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the empty-result prompt row has no user behind it
		if (id < 0 || id >= users.size()) {
			return;
		}
		// The adapter's item id equals the position, so id indexes users directly.
		User user = users.get((int) id);
		String url = AppUtil.buildUserUrl(user.getUid().intValue());
		Bundle params = new Bundle();
		// The User is passed along as a Serializable extra, together with the url built from its
		// uid.
		params.putSerializable("user", user);
		UrlRouter.openGuestHome(getContext(), url, params);		
	}
}
