/*
 * Lets the user pick a label to add. Hot labels (isHot = 1) are loaded through LabelListAcc into a
 * CreatorLabelBarView, and a search dialog is offered as well. The labels already added, passed in
 * as the "added_label_list" extra, are handed to SearchLabelDialog. Tapping a label in the bar
 * returns it to the calling activity as the "label" extra with RESULT_OK and closes this screen.
 */
package com.telnerex.b2c.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.net.acc.LabelListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LabelListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.SearchLabelDialog;
import com.telnerex.b2c.ui.view.CreatorLabelBarView;
import com.telnerex.b2c.ui.view.OnLabelClickListener;
import com.telnerex.b2c.ui.widget.swipe.app.SwipeBackActivity;

import java.util.List;

public class AddLabelActivity extends SwipeBackActivity implements View.OnClickListener, OnLabelClickListener {

    CreatorLabelBarView labelBar;
    View hotLabelTitle;
    private List<Label> addedLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only when the search dialog opens; it is null if the caller sent no such extra.
        addedLabels = (List<Label>) this.getIntent().getSerializableExtra("added_label_list");
        setContentView(R.layout.act_add_label);
        this.initCommon();
        this.findViewById(R.id.right_button).setVisibility(View.GONE);
        ((TextView) this.findViewById(R.id.title_text)).setText(R.string.add_label);
        labelBar = (CreatorLabelBarView) findViewById(R.id.v_label);
        labelBar.setOnLabelClickListener(this);

        hotLabelTitle = findViewById(R.id.tv_hot_label_title);

        this.findViewById(R.id.fl_search_user).setOnClickListener(this);

        loadHotLabels();
    }

    private void loadHotLabels() {
        LabelListParams params = new LabelListParams();
        params.setIsHot(1);
        MaimaiHttpResponseHandler responseHandler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statueCode, BaseApiResult apiResult) {

                this.onHotLabelsFailed(statueCode, (CommonApiResult<ListDataDTO<Label>>) apiResult);

            }

            @Override
            public void onSuccess(BaseApiResult apiResult) {
                this.onHotLabelsLoaded((CommonApiResult<ListDataDTO<Label>>) apiResult);
            }

            public void onHotLabelsLoaded(CommonApiResult<ListDataDTO<Label>> result) {
                List<Label> labels = result.getData().getList();
                // With no hot labels the section title is hidden, so no empty heading is shown.
                if(labels == null || labels.isEmpty()){
                    hotLabelTitle.setVisibility(View.GONE);
                }else{
                    labelBar.setLabels(result.getData().getList(), false);
                    hotLabelTitle.setVisibility(View.VISIBLE);
                }
            }

            public void onHotLabelsFailed(int statueCode, CommonApiResult<ListDataDTO<Label>> apiResult) {
                // The common handler reports the error, and the title is then hidden, as in the
                // empty case.
                this.handleCommonFailure(getApplicationContext(), statueCode, apiResult);
                hotLabelTitle.setVisibility(View.GONE);
            }
        };
        new LabelListAcc(params, responseHandler).access();

    }

    @Override
    public void onLabelClick(View v, Label label) {
        // The caller reads the chosen Label from the "label" extra; finishing at once means one
        // tap returns exactly one label.
        this.setResult(Activity.RESULT_OK, new Intent().putExtra("label", label));
        this.finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_search_user:
                SearchLabelDialog dialog = new SearchLabelDialog(this, addedLabels);
                dialog.show();

                break;
        }

    }

}
