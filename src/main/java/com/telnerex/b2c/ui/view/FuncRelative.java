/*
 * Draws a row made of an icon, a name, a tip text and an arrow, inflated into this layout on a
 * white pressable background. Callers fill it through one of the setWidgetInfo overloads. They may
 * then change the tip with setTip or turn it into a badge with setBindStatus, and alignTipRight
 * hides the arrow and moves the tip to the right edge.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;

public class FuncRelative extends RelativeLayout {

	private ImageView iconView;
    private TextView nameView;
    private TextView tipView;
    private ImageView arrowView;
    private Context context;

	public FuncRelative(Context context) {
		super(context);
		this.context = context;
		initView();
	}

    public FuncRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
		// Inflating with a null root drops any layout params from the layout's root, so
		// MATCH_PARENT params are set before the row is added to this layout.
		View m = LayoutInflater.from(context).inflate(R.layout.vw_func_relativelayout, null);
		iconView = (ImageView)m.findViewById(R.id.func_icon);
		nameView = (TextView)m.findViewById(R.id.func_name);
		tipView = (TextView)m.findViewById(R.id.func_tips);
		arrowView = (ImageView)m.findViewById(R.id.func_arrow);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m.setLayoutParams(l);
		addView(m);

        setBackgroundResource(R.drawable.bg_common_white_selector);
	}
	
	public void setWidgetInfo(int iconRes, String name, String tips) {
		iconView.setBackgroundResource(iconRes);
		nameView.setText(name);
		tipView.setText(tips);
	}

    /**
     * @param tip
     * text shown on the right; null clears it
     */
    public void setTip(String tip) {
        if(tip == null)
            tipView.setText("");
        else
            tipView.setText(tip);
    }

    public String getTip() {
        return tipView.getText().toString();
    }

    /**
     * @param bindStatus
     * a non-empty value means that the relative account has been bound
     * null or "" means that the relative account hasn't been bound
     */
    public void setBindStatus(String bindStatus) {
        // The badge styling set here stays on the tip view, so a later setTip call shows plain
        // text with the same colour, size and background; the size of 10 is in sp.
        tipView.setTextColor(getContext().getResources().getColor(R.color.white_color));
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(10);
        if(bindStatus == null || bindStatus.length() == 0) { //未绑定
            tipView.setText("未绑定");
            tipView.setBackgroundResource(R.drawable.bg_btn_confirm_able_big_coner);
        }else {
            tipView.setText("解绑");
            tipView.setBackgroundResource(R.drawable.bg_btn_confirm_unnable_big_coner);
        }
    }
	
	public void setWidgetInfo(int iconRes, int name, int tips) {
		iconView.setBackgroundResource(iconRes);
		nameView.setText(name);
        // Zero is never a valid resource ID, so it serves as the marker for an empty tip.
        if(tips != 0)
		    tipView.setText(tips);
        else {
            tipView.setText("");
        }
	}

    public void alignTipRight() {
        arrowView.setVisibility(GONE);
        // The cast relies on the tip's parent being a RelativeLayout. The rule pins the tip to
        // that parent's right edge, with a 12 dp margin converted to pixels.
        LayoutParams params = ((LayoutParams) tipView.getLayoutParams());
        params.rightMargin = CommonUtils.dpToPx(getContext(), 12.0F);
        params.addRule(ALIGN_PARENT_RIGHT);
        tipView.setLayoutParams(params);
    }
}
