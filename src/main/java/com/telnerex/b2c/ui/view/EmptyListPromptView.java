/*
 * Shows a placeholder made of one image and one line of text, inflated from a layout into this
 * frame; callers set both by resource ID after construction.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;

public class EmptyListPromptView extends FrameLayout {

    private TextView promptText;
    private ImageView ivPic;

    public EmptyListPromptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public EmptyListPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyListPromptView(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor ends here, so both child views are found once and exist before setImage or
     * setText can be called.
     */
    private void initView() {
        inflate(getContext(), R.layout.vw_emtpy_list_prompt, this);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        promptText = (TextView) findViewById(R.id.tv_prompt_text);
    }

    public void setImage(int resID){
        ivPic.setImageResource(resID);
    }

    public void setText(int resID){
        promptText.setText(resID);
    }

}
