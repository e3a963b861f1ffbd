package com.telnerex.b2c.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telnerex.b2c.R;

/**
 * Bottom list of express companies with the current one checked. Picking one sends a Message with
 * the company name as obj to the handler and closes the list.
 */
public class CompanyPopupWindow extends PopupWindow {

	/** What of the message that carries the picked company name. */
	public static final int MSG_COMPANY_PICKED = 1;

	private static final String[] COMPANIES = { "顺丰速运", "EMS", "中国邮政", "申通快递", "圆通速递", "中通快递",
			"韵达快递", "百世汇通", "天天快递", "宅急送", "德邦物流", "全峰快递", "国通快递", "优速快递", "快捷快递", "其他" };

	private Activity activity;
	private WindowManager.LayoutParams layoutParams;
	private Handler handler;
	private View contentView;

	/**
	 * layoutParams must be the activity window's attributes; currentCompany (may be empty) is
	 * shown checked.
	 */
	public CompanyPopupWindow(Activity activity, WindowManager.LayoutParams layoutParams, Handler handler,
			String currentCompany) {
		super(activity);
		this.activity = activity;
		this.layoutParams = layoutParams;
		this.handler = handler;
		initViews(activity, currentCompany);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A background is needed for a touch outside to dismiss the popup; this one draws nothing.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	private void initViews(Context context, String currentCompany) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.vw_company_popwindow, null);
		contentView.findViewById(R.id.company_pop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ListView listView = (ListView) contentView.findViewById(R.id.company_pop_list);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice,
				COMPANIES));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		for (int i = 0; i < COMPANIES.length; i++) {
			if (COMPANIES[i].equals(currentCompany)) {
				listView.setItemChecked(i, true);
				listView.setSelection(i);
				break;
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message msg = handler.obtainMessage(MSG_COMPANY_PICKED, COMPANIES[position]);
				handler.sendMessage(msg);
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		layoutParams.alpha = 1f;
		activity.getWindow().setAttributes(layoutParams);
	}
}
