/*
 * Edits a single line of text, used here for the user's nickname: it shows the passed-in title and
 * current value and lets the user clear or change it. On save the text is checked with
 * CommonUtils.isValidUsername before UpdateUserAcc sends it. A successful update writes the
 * nickname into AppState.currentUser and returns it to the caller under the "content" extra with
 * RESULT_OK. Cancel just finishes.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UpdateUserParams;
import com.telnerex.b2c.net.acc.UpdateUserAcc;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ToastUtil;

public class TextEditSingleActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancelButton;
    private TextView submitButton;
    ImageView deleteButton;
    private EditText contentEdit;
    private String title;
    /**
     * Starting text; onCreate replaces it with the "content" extra, which is null when that extra
     * is absent.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_singleline_textedit);
        initCommon();

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");

            content = intent.getStringExtra("content");
        }

        initViews();
    }



    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(title);
        cancelButton = (TextView) findViewById(R.id.feedback_cancel);
        submitButton = (TextView) findViewById(R.id.feedback_submit);
        submitButton.setText(getString(R.string.save));
        contentEdit = (EditText) findViewById(R.id.single_content);
        contentEdit.setText(content);
        // The watcher below is added after the starting text is set, so the delete button's first
        // visibility comes from the layout, not from the text.
        deleteButton = (ImageView) findViewById(R.id.singleedit_delete);

        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Hides the clear button while the field is empty and shows it once there is
                    // any text; clearing through the button also fires this and hides it again.
                    deleteButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });

        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void submitNick(final String nick) {
        UpdateUserParams params = new UpdateUserParams();
        params.setNick(nick);
        new UpdateUserAcc(params, new MaimaiHttpResponseHandler<FairyApiResult>() {
            @Override
            public void onFailure(int statusCode, FairyApiResult result) {
                handleFailure(statusCode, result);
            }

            @Override
            public void onSuccess(FairyApiResult result) {
                handleSuccess(result);
            }

            public void handleSuccess(FairyApiResult result) {
                // The shared current user changes only after the server has accepted the new
                // nickname, so the in-memory value and the server agree.
                AppState.currentUser.setNickname(nick);
                Intent intent = new Intent().putExtra("content", nick);
                setResult(RESULT_OK, intent);
                finish();

            }

            public void handleFailure(int statusCode, FairyApiResult result) {
                // ApiUrls.codeD gets its own nickname message; every other failure status gets the
                // generic update-failure toast, and the text stays in the field for another try.
                if (statusCode == ApiUrls.codeD) {
                    ToastUtil.showToast(getApplication(), getString(R.string.promt_resused_nick));
                } else {
                    ToastUtil.showToast(TextEditSingleActivity.this, getString(R.string.prompt_update_fail));
                }
            }
        }).access();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.singleedit_delete:
                contentEdit.setText("");
                break;
            case R.id.feedback_cancel:
                finish();
                break;
            case R.id.feedback_submit:
                // Validation runs before any request, so a nickname that fails the check never
                // reaches UpdateUserAcc and only produces a toast.
                if (!CommonUtils.isValidUsername(contentEdit.getText().toString())) {
                    ToastUtil.showToast(getApplication(), getString(R.string.promt_invalid_nick));
                } else {
                    submitNick(contentEdit.getText().toString());
                }
                break;
            default:
                break;
        }
    }

}
