/*
 * Lets the user write a short, length-limited text and either post it as feedback or hand it back
 * to the calling screen. onCreate reads the title, type, character limit and starting text from
 * the intent extras. initViews then wires the views and adds a watcher that keeps the "n/max"
 * counter current. The save button goes through submit: type 0 sends the text with AddFeedAcc, and
 * other types return it under the "content" extra with RESULT_OK. Cancel finishes without setting
 * a result.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.net.acc.AddFeedAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.AddFeedParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;

public class TextEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancelButton;
    private TextView submitButton;
    EditText contentEdit;
    TextView wordCountView;
    private String title;
    /**
     * Chooses both the hint shown in the editor and what submit does; values other than 0 and 1
     * get no hint and are handled like 1.
     */
    private int type = 0;//0 feedback,1 order
    /**
     * Character limit used by the length filter and shown in the counter; the "count" extra
     * replaces it in onCreate.
     */
    int maxCount = 70;
    String desc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_advice_feedback);
        initCommon();

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            type = intent.getIntExtra("type", 0);
            maxCount = intent.getIntExtra("count", 70);
            // getStringExtra returns null when the extra is missing, so desc falls back to an
            // empty string when no starting text was passed.
            desc = intent.getStringExtra("desc");
            if (desc == null) {
                desc = "";
            }
        }

        initViews();
        // The watcher is attached after initViews puts desc into the editor, so it never sees that
        // first text; the counter is recomputed here instead. For example, desc "hello" with the
        // default limit gives "5/70".
        int len = contentEdit.getText().toString().length();
        wordCountView.setText(String.valueOf(len) + "/" + String.valueOf(maxCount));
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(title);
        cancelButton = (TextView) findViewById(R.id.feedback_cancel);
        submitButton = (TextView) findViewById(R.id.feedback_submit);
        submitButton.setText("保存");
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        wordCountView = (TextView) findViewById(R.id.feedback_wordnum);
        wordCountView.setText("0/" + String.valueOf(maxCount));
        contentEdit.setText(desc);
        // The filter stops typing or pasting past maxCount; it is installed after desc is set, so
        // it applies to the user's later edits.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        if (type == 0) {
            contentEdit.setHint(getString(R.string.hint_feedback));
        } else if (type == 1) {
            contentEdit.setHint(getString(R.string.hint_order));
        }

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole editor text rather than the changed range, so the counter shows
                // the full length: 12 characters with a limit of 70 shows "12/70".
                int len = contentEdit.getText().toString().length();
                if (len > maxCount) {
                    ToastUtil.showToast(TextEditActivity.this, getString(R.string.comm_tip_content_limit));
                } else {
                    wordCountView.setText(String.valueOf(len) + "/" + String.valueOf(maxCount));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_cancel:
                finish();
                break;
            case R.id.feedback_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Empty content only shows a toast, for every type. Type 0 posts the text as a feed. Other
     * types return the text to the caller.
     */
    private void submit() {
        switch (type) {
            case 0: {
                if (contentEdit.getText().toString().length() == 0) {
                    ToastUtil.showToast(this, getString(R.string.promt_input_empty));
                } else {
                    submitFeed();
                }
                break;
            }
            case 1: {
                if (contentEdit.getText().toString().length() == 0) {
                    ToastUtil.showToast(this, getString(R.string.promt_input_empty));
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("content", contentEdit.getText().toString()));
                    finish();
                }
                break;
            }
            default: {
                if (contentEdit.getText().toString().length() == 0) {
                    ToastUtil.showToast(this, getString(R.string.promt_input_empty));
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("content", contentEdit.getText().toString()));
                    finish();
                }
                break;
            }
        }

    }

    private void submitFeed() {
        AddFeedParams params = new AddFeedParams();
        params.setText(contentEdit.getText().toString());
        // access() sends the request, and the outcome arrives only through these callbacks; the
        // activity is closed only from the success path.
        new AddFeedAcc(params, new MaimaiHttpResponseHandler<CommonApiResult<Feed>>() {

            @Override
            public void onFailure(int statusCode, CommonApiResult<Feed> result) {
                handleFailure(statusCode, result);
            }

            @Override
            public void onSuccess(CommonApiResult<Feed> result) {
                handleSuccess(result);
            }

            public void handleSuccess(CommonApiResult<Feed> result) {
                // A success response without data is ignored: no toast is shown and the screen
                // stays open with the text still in place.
                if (result.getData() != null) {
                    ToastUtil.showToast(TextEditActivity.this, getString(R.string.promt_feedback_ok));
                    TextEditActivity.this.finish();
                }
            }

            public void handleFailure(int statusCode, CommonApiResult<Feed> result) {
                // AppUtil.getResultErrorMessage turns the failed result into the toast text; the
                // typed text stays so the user can send again.
                ToastUtil.showToast(TextEditActivity.this, AppUtil.getResultErrorMessage(result));
            }


        }).access();

    }


}
