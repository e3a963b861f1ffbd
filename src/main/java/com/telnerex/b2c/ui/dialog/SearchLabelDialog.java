/*
 * Shows a full-screen search box for labels, fetches matching labels page by page and hands the
 * tapped one back to the Context that opened it. The keyboard's send or Enter key, or pulling the
 * list down, starts a fresh search, and pulling up loads the next page. search fills labels, the
 * list shared with LabelListAdapter, and advances page only on a successful response. The adapter
 * also reads searchInput and selectedLabels directly to build its rows.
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
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.net.acc.LabelSearchAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LabelSearchParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.view.OnLabelClickListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.util.DeviceUtils;
import com.telnerex.b2c.util.EditTextFilters;
import com.telnerex.b2c.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchLabelDialog extends Dialog implements OnClickListener, OnItemClickListener {

	/**
	 * Current results, shared with LabelListAdapter; a fresh search replaces them and a load-more
	 * extends them, both only after a successful response.
	 */
	List<Label> labels = new ArrayList<>();
	PullToRefreshListView resultList;
	LabelListAdapter adapter;
	ImageView clearButton;
	EditText searchInput;
	private LoadingDialog loadingDialog;
	/**
	 * Last page loaded successfully; a load-more asks for page + 1 and stores it only once that
	 * request succeeds.
	 */
	int page = 1;
	
	/**
	 * Labels the opener has already chosen, used only to mark rows as selected; the constructor
	 * replaces this list with its argument, and the adapter tolerates null.
	 */
	List<Label> selectedLabels = new ArrayList<>();

	/** The opener, which gets the tapped row's label. */
	private final OnLabelClickListener onLabelClickListener;

	public SearchLabelDialog(Context context, List<Label> selectedLabels) {
		super(context, R.style.FullScreenDialogTheme);
		this.selectedLabels = selectedLabels;
		// The cast throws ClassCastException unless the opening Context implements
		// OnLabelClickListener.
		this.onLabelClickListener = (OnLabelClickListener) context;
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
		setContentView(R.layout.vw_search_label);
		
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.et_search_input);
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Send or Enter runs a fresh search, not a load-more, and toggles the soft
				// keyboard; returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search(v.getText().toString(), false);
					DeviceUtils.toggleKeyboard(getContext(), v);
					handled = true;
				}
				return handled;
			}
		});
		
		EditTextFilters.addByteLengthLimit(searchInput, 16);
		
		searchInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// commas are stripped from the keyword, keeping the cursor in range
				String content = s.toString();
				// setText below fires this watcher again, but the new text has no commas, so the
				// second pass does nothing. The cursor is clamped to the shorter text: "ab,c" with
				// the cursor at 4 becomes "abc" with the cursor at 3.
				if (content.indexOf(",") != -1) {
					int selectionEnd = searchInput.getSelectionEnd();
					content = content.replace(",", "");
					searchInput.setText(content);
					selectionEnd = Math.min(selectionEnd, content.length());
					searchInput.setSelection(selectionEnd);
				}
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
					// Clearing the text, including through the clear button, hides the button
					// again.
					clearButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
				}
				
			}
		});
		resultList = (PullToRefreshListView) findViewById(R.id.lv_label_list);
		adapter = new LabelListAdapter(this);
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
		// The attributes object is edited and then written back with setAttributes, which is what
		// applies the change to the window.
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
		// Shown before the request; onFinish below hides it and ends the pull-to-refresh
		// animation.
		getLoadingDialog().show();
		LabelSearchParams params = new LabelSearchParams();
		params.setTitle(keyword);
		// A fresh search leaves the page unset in the request; only a load-more asks for page + 1.
		if (append) {
			params.setPage(page + 1);
		}
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
			
			@Override
			public void onSuccess(BaseApiResult rst) {
				handleSuccess((CommonApiResult<ListDataDTO<Label>>) rst);
			}
			
			@Override
			public void onFailure(int error, BaseApiResult result) {
				handleFailure(error, (CommonApiResult<ListDataDTO<Label>>) result);
			}

			public void handleSuccess(CommonApiResult<ListDataDTO<Label>> rst) {
				if (rst != null && rst.getData() != null && rst.getData().getList() != null) {
					// Example: with page at 1, a pull-up requests 2, and page becomes 2 on
					// success. A fresh search clears the old labels, which stay visible until this
					// point, and resets page to 1. A response with no list changes nothing.
					if (append) {
						page++;
					} else {
						labels.clear();
						page = 1;
					}
					labels.addAll(rst.getData().getList());
					adapter.notifyDataSetChanged();					
				}
			}

			public void handleFailure(int error, CommonApiResult<ListDataDTO<Label>> result) {		
			}
			
			@Override
			public void onFinish() {
				resultList.onRefreshComplete();
				getLoadingDialog().dismiss();
				super.onFinish();
			}
		};
		new LabelSearchAcc(params, handler).access();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// Dismisses first, then reports the tapped label; for the keyword row this is a new Label
		// carrying only the typed title.
		onLabelClickListener.onLabelClick(view, (Label) parent.getItemAtPosition(position));
	}
}
