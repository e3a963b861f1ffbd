/*
 * A compound view for one product line. It inflates a child layout with an image, price, quantity,
 * name and format text, fills this RelativeLayout with it and sets a transparent background.
 * setWidgetInfo then fills all five parts in one call.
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
import com.telnerex.b2c.util.ImageLoaderHelper;

public class PartMaininfoRelative extends RelativeLayout {

	private ImageView imageView;
	private TextView priceView;
	private TextView sizeView;
	private TextView nameView;
	private TextView formatView;
	
	/**
	 * Stored before initView runs, because initView inflates with this context.
	 */
	private Context context;
	
	public PartMaininfoRelative(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public PartMaininfoRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		
		// Inflated with a null parent, so the layout root's own params are not applied;
		// match-parent params are set before the view is added.
		View view = LayoutInflater.from(context).inflate(R.layout.vw_part_product_minfo_relative, null);
		imageView = (ImageView) view.findViewById(R.id.part_pd_img);
		priceView = (TextView) view.findViewById(R.id.part_pd_iprice);
		sizeView = (TextView) view.findViewById(R.id.part_pd_size);
		nameView = (TextView) view.findViewById(R.id.part_pd_name);
		formatView = (TextView) view.findViewById(R.id.part_pd_format);
		
		
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));	
		addView(view);
		setBackgroundColor(context.getResources().getColor(R.color.transparent));
	}
	
	public void setWidgetInfo(String url, String priceText, String sizeText, String nameText, String formatText){
		
		
		// A null or empty url skips the load and leaves whatever image the view already held.
		if(url != null && url.length() > 0){
			ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderHelper.getProductImage());
		}
		// Price and quantity get a fixed currency sign and an "X" prefix, so "25" and "2" show as
		// ¥25 and X2. A null text shows as "null" after its prefix.
		priceView.setText("¥" + priceText);
		sizeView.setText("X" + sizeText);
		nameView.setText(nameText);
		formatView.setText(formatText);
		
	}
	
}
