/*
 * A settings-style row with a title, then either a text value or an image, plus an arrow, over a
 * selectable white background. The paired text and image setters set isTextMode and call
 * updateMode, which shows exactly one of the content text and the image. The setters that take
 * only a text or only a path fill their view without switching mode. Images load either through
 * the shared image loader with rounded avatar options or through CommonUtils.displaySecretImage
 * with an offset.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;

public class PersonInfoRelative extends RelativeLayout{

	private TextView titleView;
	private TextView contentView;
	private ImageView imageView;
	private ImageView arrowView;
	
	private Context context;
	
	/**
	 * Starts as text mode, but the views only follow this flag after updateMode runs, and the
	 * constructors do not call it.
	 */
	private boolean isTextMode = true;
	
	public PersonInfoRelative(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public PersonInfoRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		
		View view = LayoutInflater.from(context).inflate(R.layout.vw_info_relativelayout, null);
		titleView = (TextView) view.findViewById(R.id.info_title);
		contentView = (TextView) view.findViewById(R.id.info_content);
		imageView = (ImageView) view.findViewById(R.id.info_img);
		arrowView = (ImageView) view.findViewById(R.id.info_arrow);
		
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));	
		addView(view);
		setBackgroundResource(R.drawable.bg_common_white_selector);
	}
	
	/**
	 * Changes only the value text; while the row is in image mode the text stays hidden.
	 */
	public void setTextInfo(String text){
		
		contentView.setText(text);
	}
	
	public String getTextInfo(){
		return contentView.getText().toString();
	}
	
	public void setTextInfo(String titleText, String contentText){
		
		isTextMode = true;
		updateMode();
		titleView.setText(titleText);
		contentView.setText(contentText);
		
	}
	
	public void setTextInfo(int titleText, String contentText){
		
		isTextMode = true;
		updateMode();
		titleView.setText(titleText);
		contentView.setText(contentText);
		
	}
	
	public void setImageInfo(String titleText, String path){
		
		isTextMode = false;
		updateMode();
		
		// A null path skips loading, but the row has already switched to image mode, so the image
		// view shows whatever it held before.
		if(path != null){
			ImageLoader.getInstance().displayImage(path, imageView, ImageLoaderHelper.getUserCenterAvatarRounded());
		}
		titleView.setText(titleText);
		
	}
	
	public void setArrowHide(){
		arrowView.setVisibility(View.INVISIBLE);
	}
	
	public void setArrowShow(){
		arrowView.setVisibility(View.VISIBLE);
	}
	
	public void setImageInfo(int titleText, String path, int offset){
		
		isTextMode = false;
		updateMode();
		
		// The offset is passed through unchanged; the path-only overload passes 0.
		CommonUtils.displaySecretImage(path, imageView, offset);
		titleView.setText(titleText);
		
	}
	
	/**
	 * Loads into the image view without switching mode, so the image is only visible after an
	 * image-mode setter has run.
	 */
	public void setImageInfo(String path){
		
		CommonUtils.displaySecretImage(path, imageView, 0);
		
	}
	
	/**
	 * The hidden view is set to GONE rather than INVISIBLE, so it takes no space in the row.
	 */
	void updateMode() {
		
		if(isTextMode){
			
			contentView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
		}else{
			contentView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns the same shown text as getTextInfo.
	 */
	public String getContent(){
		return contentView.getText().toString();
	}
}
