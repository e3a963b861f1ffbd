/*
 * Full-screen chooser that opens CreateGoodsActivity in one of two modes, passing along the labels
 * given at construction; any tap, on a choice or on the surrounding panel, dismisses the dialog.
 */
package com.telnerex.b2c.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.activity.CreateGoodsActivity;

public class CreatorDialog extends Dialog implements View.OnClickListener {
    /**
     * Forwarded as the labels extra; null when the one-argument constructor is used.
     */
    private String labels;

    public CreatorDialog(Context context) {
        super(context, R.style.FullScreenDialogTheme);
    }

    public CreatorDialog(Context context, String labels) {
        super(context, R.style.FullScreenDialogTheme);
        this.labels = labels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_creator);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The panel has no case in onClick, so tapping it only dismisses.
        findViewById(R.id.rl_add_item_panel).setOnClickListener(this);
        findViewById(R.id.iv_add_goods).setOnClickListener(this);
        findViewById(R.id.iv_add_pic).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_goods://添加宝贝
                Intent intent = new Intent(this.getContext(), CreateGoodsActivity.class);
                // open_model 0 here and 1 below tell CreateGoodsActivity which of the two flows to
                // start.
                intent.putExtra("open_model", 0);
                intent.putExtra("labels", labels);
                getContext().startActivity(intent);
                break;
            case R.id.iv_add_pic://立即晒图
                intent = new Intent(this.getContext(), CreateGoodsActivity.class);
                intent.putExtra("open_model", 1);
                intent.putExtra("labels", labels);
                getContext().startActivity(intent);
                break;
        }

        // Runs after every click, after any startActivity, so the dialog closes whichever view was
        // tapped.
        dismiss();
    }
}
