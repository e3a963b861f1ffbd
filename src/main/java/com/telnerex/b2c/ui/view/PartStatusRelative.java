/*
 * A compound view for an order-status row with an icon, a user line and a status line, inflated
 * into this RelativeLayout over a transparent background. Three setWidgetInfo overloads fill it.
 * One sets text only, one takes an icon resource and strings and colors the status by its exact
 * label, and one takes resource ids for the texts.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;

public class PartStatusRelative extends RelativeLayout{

	private ImageView iconView;
	private TextView userView;
	private TextView statusView;
	
	/**
	 * Stored before initView runs, because initView inflates with it.
	 */
	private Context context;
	
	public PartStatusRelative(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public PartStatusRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		
		// The null parent means the layout's root params are not applied; match-parent params are
		// set before addView.
		View view = LayoutInflater.from(context).inflate(R.layout.vw_part_status_relative, null);
		iconView = (ImageView) view.findViewById(R.id.pstatus_ic);
		userView = (TextView) view.findViewById(R.id.pstatus_user);
		statusView = (TextView) view.findViewById(R.id.pstatus_status);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));	
		addView(view);
		setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		
	/**
	 * Sets only the two text lines; the icon and the status color keep their current values.
	 */
	public void setWidgetInfo(String iconText, String userText, String statusText){
		
			userView.setText(userText);
			statusView.setText(statusText);
			
	}
	
	public void setWidgetInfo(int iconRes, String userText, String statusText){
		
		// Here the icon is set as the image content, while the resource-id overload sets it as the
		// background.
		iconView.setImageResource(iconRes);
		userView.setText(userText);
		statusView.setText(statusText);
		
		// Matching uses exact string equality against fixed labels, so a null statusText throws
		// here, and an unmatched label keeps the current text color. The refund color and the
		// close color are each used for two labels.
		if(statusText.equals("待付款")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_waitpay));
		}else if(statusText.equals("待发货")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_waitsend));
		}else if(statusText.equals("待收货")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_waitrecv));
		}else if(statusText.equals("已完成")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_waitfinish));
		}else if(statusText.equals("交易取消")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_exchangecancel));
		}else if(statusText.equals("交易关闭")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_exchangeclose));
		}else if(statusText.equals("已退款")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_exchangeback));
		}else if(statusText.equals("退款中")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_exchangeback));
		}else if(statusText.equals("已删除")){
			statusView.setTextColor(getContext().getResources().getColor(R.color.text_status_exchangeclose));
		}			
	}
	
	public void setWidgetInfo(int iconRes, int userText, int statusText){
		
		iconView.setBackgroundResource(iconRes);
		userView.setText(userText);
		// A status id of 0 means none and keeps the previous status text. The user id is always
		// applied, so it must be a valid string resource.
		if(statusText != 0){
			statusView.setText(statusText);
		}
	}
	
}
