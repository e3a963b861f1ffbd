/*
 * Lets the user pick one of three sex options and returns the choice to the caller. The title and
 * the starting code come from the title and type extras. selectSex keeps sexType and the three
 * check images in step. Saving returns RESULT_OK with a content extra holding the display label
 * for the current code, while cancel finishes without setting a result.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.CommonUtils;

/**
 * 性别选择页面
 */
public class SexSelectActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView cancelButton;
    private TextView submitButton;
    private TextView titleView;
    private String titleText;
    /**
     * Current selection as one of the ApiUrls type codes; this, not the image state, is what save
     * reports.
     */
    private String sexType;

    private ImageView secertImage;
    private ImageView femaleImage;
    private ImageView maleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_sexselect);
        initCommon();
        Intent intent = getIntent();
        // Without an intent sexType stays null, and selectSex needs a non-null type.
        if(intent!=null){
            titleText = intent.getStringExtra("title");
            sexType = intent.getStringExtra("type");
        }
        initViews();
    }

    // 初始化所有控件
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(titleText);
        cancelButton = (TextView) findViewById(R.id.feedback_cancel);
        submitButton = (TextView) findViewById(R.id.feedback_submit);
        submitButton.setText(getString(R.string.save));

        secertImage = (ImageView) findViewById(R.id.sexselect_secert);
        femaleImage = (ImageView) findViewById(R.id.sexselect_female);
        maleImage = (ImageView) findViewById(R.id.sexselect_male);
        selectSex(sexType);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        secertImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        maleImage.setOnClickListener(this);
    }

    /**
     * 选择性别
     */
    private void selectSex(String type){
        // Clears all three images, then marks the one whose code matches. An unknown code leaves
        // none marked but is still stored. type must not be null, since equals is called on it.
        sexType = type;
        secertImage.setImageResource(R.drawable.ic_nosel);
        femaleImage.setImageResource(R.drawable.ic_nosel);
        maleImage.setImageResource(R.drawable.ic_nosel);
        if(type.equals(ApiUrls.typeCodeZero)){
            secertImage.setImageResource(R.drawable.ic_selected);
        }else if(type.equals(ApiUrls.typeCodeAlt1)){
            femaleImage.setImageResource(R.drawable.ic_selected);
        }else if(type.equals(ApiUrls.typeCodeAlt2)){
            maleImage.setImageResource(R.drawable.ic_selected);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_cancel:
                finish();
                break;
            case R.id.feedback_submit:
                Intent intent = new Intent();
                // Returns the label from CommonUtils.getSexLabel rather than the raw type code.
                intent.putExtra("content",CommonUtils.getSexLabel(this,sexType));
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.sexselect_secert:
                selectSex(ApiUrls.typeCodeZero);
                break;
            case R.id.sexselect_female:
                selectSex(ApiUrls.typeCodeAlt1);
                break;
            case R.id.sexselect_male:
                selectSex(ApiUrls.typeCodeAlt2);
                break;
            default:
                break;
        }
    }

}
